// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public interface IItemExtension {
    default int getEntityLifespan(ItemStack stack, Level level) { return 6000; }

    default boolean canBeHurtBy(ItemStack stack, DamageSource source) {
        return !(((Item) this).isFireResistant() && source.is(DamageTypeTags.IS_FIRE));
    }
}
