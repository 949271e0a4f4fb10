package net.fentarel.familiarslib.client.photo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws the photo item as its print, with the photo on it once captured. */
public class FamiliarPhotoItemRenderer extends BlockEntityWithoutLevelRenderer {

    public FamiliarPhotoItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                             MultiBufferSource buffers, int light, int overlay) {
        poseStack.pushPose();
        // The item space is a unit cube; the print is centred in it and turned to face the viewer,
        // since PhotoFrameRenderer's quads face -Z.
        poseStack.translate(0.5F, 0.5F, 0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        PhotoFrameRenderer.drawPhoto(stack.get(ComponentRegistry.FAMILIAR_PHOTO.get()), poseStack, buffers, light, 1.0F);
        poseStack.popPose();
    }
}
