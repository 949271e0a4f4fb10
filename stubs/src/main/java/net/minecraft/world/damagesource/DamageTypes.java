// Stand-in for Minecraft (not served here).
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;

public final class DamageTypes {
    /**
     * Minecraft keeps registry keys here, not types that carry their tags directly.
     */
    public static final DamageType GENERIC = new DamageType(Set.of());
    public static final DamageType IN_FIRE = new DamageType(Set.of(DamageTypeTags.IS_FIRE));
    public static final DamageType FELL_OUT_OF_WORLD = new DamageType(Set.of(DamageTypeTags.BYPASSES_INVULNERABILITY));

    private DamageTypes() {}
}
