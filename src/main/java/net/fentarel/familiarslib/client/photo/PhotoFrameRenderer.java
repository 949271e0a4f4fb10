package net.fentarel.familiarslib.client.photo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.fentarel.familiarslib.item.camera.FamiliarPhotoItem;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderItemInFrameEvent;

/**
 * A foto na moldura: escuta RenderItemInFrameEvent e desenha o papel e a imagem no lugar do item.
 */
@EventBusSubscriber(modid = "familiarslib", value = Dist.CLIENT)
public final class PhotoFrameRenderer {

    private static final ResourceLocation PRINT = FamiliarsLib.id("textures/block/photo_print.png");

    /** Tamanho da impressão na moldura; maior com a moldura invisível. */
    public static final float SIZE = 0.625F;
    private static final float SIZE_INVISIBLE = 0.875F;

    /** A textura do papel é 64x64 com a área de imagem dentro dela. */
    private static final float TEXTURE_SIZE = 64.0F;
    private static final float INNER_LEFT = 4.0F;
    private static final float INNER_RIGHT = 60.0F;
    private static final float INNER_TOP = 4.0F;
    private static final float INNER_BOTTOM = 52.0F;

    /** Fração da área de imagem que a imagem ocupa; o resto fica de margem. */
    private static final float FILL = 0.92F;

    /** A impressão na frente da moldura e a imagem na frente da impressão, para o Z não brigar. */
    private static final float PRINT_Z = -0.008F;
    /**
     * Both quads face -Z, so the more negative IMAGE_Z puts the image just in front of the paper.
     */
    private static final float IMAGE_Z = PRINT_Z - 0.001F;

    private PhotoFrameRenderer() {
    }

    @SubscribeEvent
    public static void onRenderItemInFrame(RenderItemInFrameEvent event) {
        ItemStack stack = event.getItemStack();
        // Other items are left to the normal frame rendering.
        if (!(stack.getItem() instanceof FamiliarPhotoItem)) {
            return;
        }
        FamiliarPhoto photo = stack.get(ComponentRegistry.FAMILIAR_PHOTO.get());
        if (photo == null) {
            return; // sem foto, a moldura desenha o item normalmente
        }

        // The event is cancelled only once a photo is present, so the usual item drawing is
        // replaced, not doubled.
        event.setCanceled(true);

        ItemFrame frame = event.getItemFrameEntity();
        PoseStack poseStack = event.getPoseStack();

        float size = frame.isInvisible() ? SIZE_INVISIBLE : SIZE;
        poseStack.pushPose();

        // Rotação da moldura, em passos de 45 graus.
        int rotation = frame.getRotation();
        // Examples: rotation 1 gives 45 degrees, 2 gives 90, and 4 gives -180.
        poseStack.mulPose(Axis.ZP.rotationDegrees(-rotation * 45.0F + rotation % 4 * 90.0F));

        drawPhoto(photo, poseStack, event.getMultiBufferSource(), event.getPackedLight(), size);
        poseStack.popPose();
    }

    /**
     * O papel e, se houver foto, a imagem sobre ele, num quadrado de lado {@code size} centrado
     * na origem.
     */
    public static void drawPhoto(@Nullable FamiliarPhoto photo, PoseStack poseStack,
                                  MultiBufferSource bufferSource, int light, float size) {
        float h = size / 2.0F;
        quad(bufferSource.getBuffer(RenderType.entityCutoutNoCull(PRINT)), poseStack.last(),
                -h, -h, h, h, PRINT_Z, light);

        if (photo != null) {
            drawImage(photo, poseStack, bufferSource, light, size);
        }
    }

    private static void drawImage(FamiliarPhoto photo, PoseStack poseStack, MultiBufferSource bufferSource,
                                  int light, float size) {
        PhotoTextures.PhotoTexture texture = PhotoTextures.get(photo);
        if (texture == null || texture.isEmpty()) {
            // Imagem ainda não pronta: só o papel.
            return;
        }

        // A área em PIXELS da textura, convertida para o tamanho deste contexto.
        float pixelSize = size / TEXTURE_SIZE;
        float areaW = (INNER_RIGHT - INNER_LEFT) * pixelSize;
        float areaH = (INNER_BOTTOM - INNER_TOP) * pixelSize;
        // With left 4 and right 60, the area is horizontally centered, so this is 0.
        float areaCenterX = -size / 2.0F + (INNER_LEFT + INNER_RIGHT) / 2.0F * pixelSize;
        // Texture rows count down from +y. The area's lower edge sits 12 pixels above the paper's
        // lower edge, about -0.195 at size 0.625.
        float areaBottomY = size / 2.0F - INNER_BOTTOM * pixelSize;

        // Preserva a proporção da textura dentro da área.
        float texAspect = (float) texture.width() / texture.height();
        float w = areaW * FILL;
        // Width-limited first, then height-limited if too tall. Example: a 2:1 image at size 0.625
        // gets w about 0.503 and h about 0.252, which fits under the 0.431 height cap.
        float h = w / texAspect;
        if (h > areaH * FILL) {
            h = areaH * FILL;
            w = h * texAspect;
        }

        // Centrada na horizontal, apoiada na base da área com metade da folga que o FILL deixa.
        float margin = areaH * (1.0F - FILL) / 2.0F;
        float left = areaCenterX - w / 2.0F;
        float bottom = areaBottomY + margin;

        quad(bufferSource.getBuffer(RenderType.entityCutoutNoCull(texture.id())), poseStack.last(),
                left, bottom, left + w, bottom + h, IMAGE_Z, light);
    }

    /**
     * Um quad de frente para -Z sobre o plano XY.
     */
    private static void quad(VertexConsumer consumer, PoseStack.Pose pose, float x0, float y0, float x1, float y1,
                              float z, int light) {
        // u runs from 1 at x0 to 0 at x1. Seen from -Z, x0 is on the right, so the texture is not
        // mirrored. v is 0 at the top, y1.
        vertex(consumer, pose, x1, y1, z, 0.0F, 0.0F, light);
        vertex(consumer, pose, x1, y0, z, 0.0F, 1.0F, light);
        vertex(consumer, pose, x0, y0, z, 1.0F, 1.0F, light);
        vertex(consumer, pose, x0, y1, z, 1.0F, 0.0F, light);
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float z, float u,
                                float v, int light) {
        // Color -1 sets every channel to full, so the texture is drawn untinted and opaque.
        consumer.addVertex(pose, x, y, z)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, 0.0F, -1.0F);
    }
}
