/*
 * Injects at the return of GeoModel.handleAnimations, so after GeckoLib has set this frame's bone
 * values, any stored photo pose for a familiar is written over them through PhotoPoses.apply.
 */
package net.fentarel.familiarslib.mixin;

import net.fentarel.familiarslib.client.photo.PhotoPoses;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Re-displays a photographed pose by applying it to the bones after GeckoLib's
 * own animation handling.
 */
@Mixin(value = GeoModel.class, remap = false)
public abstract class GeoModelPhotoPoseMixin<T extends GeoAnimatable> {

    /**
     * Shadowed so the injected method can reach this model's own animation processor.
     */
    @Shadow public abstract AnimationProcessor<T> getAnimationProcessor();

    @Inject(method = "handleAnimations", at = @At("RETURN"))
    private void familiarslib$applyPhotoPose(T animatable, long instanceId, AnimationState<T> animationState,
                                             float partialTick, CallbackInfo callback) {
        // Models animating anything other than an AbstractSpellCastingPet are left untouched.
        if (!(animatable instanceof AbstractSpellCastingPet familiar)) return;

        FamiliarPose pose = PhotoPoses.get(familiar);
        // A null result means this familiar has no photo pose to show, so its normal animation
        // stands.
        if (pose != null) PhotoPoses.apply(getAnimationProcessor(), pose);
    }
}
