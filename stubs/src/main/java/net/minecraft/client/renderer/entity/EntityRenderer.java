// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;
import org.joml.Matrix4f;

public class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;

    protected EntityRenderer(EntityRendererProvider.Context context) { entityRenderDispatcher = context.getEntityRenderDispatcher(); }
    public Vec3 getRenderOffset(T entity, float partialTick) { return Vec3.ZERO; }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        // Fills the entity's bounding box in grey, where the game's base renderer draws only a
        // name tag when one is shown.
        RenderTarget target = RenderTarget.current() != null ? RenderTarget.current() : Minecraft.getInstance().getMainRenderTarget();
        Matrix4f m = new Matrix4f(RenderSystem.getProjectionMatrix()).mul(RenderSystem.getModelViewStack()).mul(poseStack.last().pose());
        AABB b = entity.getBoundingBox().move(entity.position().scale(-1));
        target.fillBox(m, (float) b.minX, (float) b.minY, (float) b.minZ, (float) b.maxX, (float) b.maxY, (float) b.maxZ, 0xFFB0B0B0);
    }
}
