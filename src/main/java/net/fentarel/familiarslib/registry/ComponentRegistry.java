/*
 * Registers three item stack data component types on one deferred register, which takes effect
 * once that register is attached to the mod event bus. Each type pairs a persistent codec, used
 * when a stack is saved, with a stream codec, used when a stack is sent to clients, so a component
 * without both would be lost on reload or not seen by clients.
 */
package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The item stack components of familiar eggs and photos, saved and synced with their codecs. */
public final class ComponentRegistry {
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(FamiliarsLib.MOD_ID);

    /**
     * Carried by a bound egg; the bed tests read its familiar id, owner, type, data and fresh flag
     * back from the bed after placing it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BoundFamiliar>> BOUND_FAMILIAR =
            COMPONENTS.registerComponentType("bound_familiar", builder -> builder
                    .persistent(BoundFamiliar.CODEC).networkSynchronized(BoundFamiliar.STREAM_CODEC));

    /**
     * Holds only an entity type id; the bed tests find it on the stack popped from an egg whose
     * type names an item.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> FAMILIAR_TYPE =
            COMPONENTS.registerComponentType("familiar_type", builder -> builder
                    .persistent(ResourceLocation.CODEC).networkSynchronized(ResourceLocation.STREAM_CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FamiliarPhoto>> FAMILIAR_PHOTO =
            COMPONENTS.registerComponentType("familiar_photo", builder -> builder
                    .persistent(FamiliarPhoto.CODEC).networkSynchronized(FamiliarPhoto.STREAM_CODEC));

    private ComponentRegistry() {}
}
