package net.fentarel.familiarslib.util.familiars;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableIntegration;
import net.minecraft.server.level.ServerPlayer;

public final class FamiliarAttributesHelper {

    private FamiliarAttributesHelper() {}

    /** Brings a familiar that just entered the world in line: bonuses applied, health within its max. */
    public static void handleFamiliarSummoned(ServerPlayer owner, AbstractSpellCastingPet familiar) {
        FamiliarConsumableIntegration.applyConsumableModifiers(familiar);
        familiar.setHealth(Math.min(familiar.getHealth(), familiar.getMaxHealth()));
    }
}
