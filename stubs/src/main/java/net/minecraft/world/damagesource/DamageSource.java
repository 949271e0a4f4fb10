// Stand-in for Minecraft (not served here).
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;

public record DamageSource(DamageType type) {
    public boolean is(TagKey<DamageType> tag) { return type.tags().contains(tag); }
}
