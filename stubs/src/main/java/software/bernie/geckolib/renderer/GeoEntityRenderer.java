// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.*;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.event.GeoRenderEvent;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        if (NeoForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Pre(this, entity, baked)).isCanceled()) return;
        // Limb swing is fixed at zero and moving at false, unlike GeckoLib, which derives them
        // from the entity.
        model.handleAnimations(entity, entity.getId(), new AnimationState<>(entity, 0, 0, partialTick, false), partialTick);
        for (GeoBone bone : baked.topLevelBones()) track(bone, new Matrix4f(), entity.position());
        // Draws no model geometry, only the base entity rendering, unlike GeckoLib, which draws
        // the baked cubes.
        super.render(entity, yaw, partialTick, poseStack, buffers, light);
        NeoForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Post(this, entity, baked));
    }

    private static void track(GeoBone bone, Matrix4f parent, Vec3 origin) {
        Matrix4f m = new Matrix4f(parent).translate((bone.getPivotX() + bone.getPosX()) / 16f,
                        (bone.getPivotY() + bone.getPosY()) / 16f, (bone.getPivotZ() + bone.getPosZ()) / 16f)
                .rotateZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX())
                .scale(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        if (bone.isTrackingMatrices()) {
            Vector3d local = new Vector3d(m.getTranslation(new Vector3f()));
            bone.setLocalPosition(local);
            bone.setWorldPosition(local.add(origin.x, origin.y, origin.z));
        }
        m.translate(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
        for (GeoBone child : bone.getChildBones()) track(child, m, origin);
    }
}
