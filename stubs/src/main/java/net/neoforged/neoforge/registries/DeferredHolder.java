// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private final ResourceKey<? extends Registry<R>> registryKey;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.key = ResourceKey.create(registryKey, id);
    }

    public ResourceLocation getId() { return key.location(); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the entry up on every call, whereas NeoForge binds and caches it.
        R value = BuiltInRegistries.byKey(registryKey).get(getId());
        if (value == null) throw new IllegalStateException("Registry entry not present: " + getId());
        return (T) value;
    }

    @Override
    public R value() { return get(); }

    @Override
    public String toString() { return "DeferredHolder{" + getId() + "}"; }
}
