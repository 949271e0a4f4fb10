package net.fentarel.familiarslib.util.consumables;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Bonuses a familiar earned from consumables: attribute id → amount, kept under one key of its
 * saved data and in its persistent data while it lives.
 */
public final class FamiliarConsumableIntegration {

    public static final String KEY = "ConsumableBonuses";
    private static final ResourceLocation MODIFIER_ID = FamiliarsLib.id("consumable_bonus");

    private FamiliarConsumableIntegration() {}

    public static void loadConsumableData(AbstractSpellCastingPet familiar, CompoundTag nbt) {
        familiar.getPersistentData().put(KEY, nbt.getCompound(KEY).copy());
    }

    public static void saveConsumableData(AbstractSpellCastingPet familiar, CompoundTag nbt) {
        CompoundTag bonuses = familiar.getPersistentData().getCompound(KEY);
        if (!bonuses.isEmpty()) nbt.put(KEY, bonuses.copy());
    }

    /** Applies each bonus as a permanent modifier, replacing the one applied before. */
    public static void applyConsumableModifiers(AbstractSpellCastingPet familiar) {
        CompoundTag bonuses = familiar.getPersistentData().getCompound(KEY);
        for (String attributeId : bonuses.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(attributeId);
            if (id == null) continue;
            // An attribute the familiar's type doesn't have gets no instance, and its bonus is skipped.
            BuiltInRegistries.ATTRIBUTE.getHolder(id).map(familiar::getAttribute).ifPresent(instance -> instance
                    .addOrReplacePermanentModifier(new AttributeModifier(MODIFIER_ID, bonuses.getDouble(attributeId),
                            AttributeModifier.Operation.ADD_VALUE)));
        }
    }
}
