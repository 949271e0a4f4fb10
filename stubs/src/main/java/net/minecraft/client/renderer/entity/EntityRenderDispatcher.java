// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderItemInFrameEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRenderer<Entity> fallback = new EntityRenderer<>(new EntityRendererProvider.Context(this));
    /**
     * Ignored, unlike the game's dispatcher, which switches entity shadows on or off.
     */
    public void setRenderShadow(boolean renderShadow) { }

    public void setRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context(this))));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.getOrDefault(entity.getType(), fallback);
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yRot, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        Vec3 offset = renderer.getRenderOffset(entity, partialTick);
        poseStack.pushPose();
        poseStack.translate(x + offset.x, y + offset.y, z + offset.z);
        renderer.render(entity, yRot, partialTick, poseStack, buffers, light);
        if (entity instanceof ItemFrame frame) poseStack.mulPose(Axis.ZP.rotationDegrees(frame.getRotation() * 45.0F)); // turns its item before the event
        // The frame's item is drawn here, where the game leaves that to the item-frame renderer.
        if (entity instanceof ItemFrame frame && !frame.getItem().isEmpty()
                && !NeoForge.EVENT_BUS.post(new RenderItemInFrameEvent(frame, poseStack, buffers, light)).isCanceled()) {
            IClientItemExtensions.of(frame.getItem().getItem()).getCustomRenderer()
                    .renderByItem(frame.getItem(), ItemDisplayContext.FIXED, poseStack, buffers, light, 655360);
        }
        poseStack.popPose();
    }
}
