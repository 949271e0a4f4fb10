// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0);

    private Attributes() {}

    private static Holder<Attribute> register(String id, double defaultValue) {
        // Direct holder here; Minecraft registers a reference holder.
        return Holder.direct(Registry.register(BuiltInRegistries.ATTRIBUTE, id, new Attribute(defaultValue)));
    }
}
