// Stand-in for Minecraft (not served here).
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.withDefaultNamespace(id), value);
    }

    public ResourceLocation getKey(T value) { return byValue.get(value); }

    /**
     * An unknown id gives null here for every registry, while Minecraft's defaulted registries
     * such as ITEM and BLOCK give their default entry.
     */
    public T get(ResourceLocation id) { return byId.get(id); }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public Optional<Holder<T>> getHolder(ResourceLocation id) { return getOptional(id).map(Holder::direct); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public Stream<T> stream() { return byId.values().stream(); }
}
