package net.fentarel.familiarslib.util.familiars;

import javax.annotation.Nullable;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class FamiliarEggColors {

    private FamiliarEggColors() {}

    /** The egg colour of a familiar of this type, read off one made in the level; plain cream otherwise. */
    public static int defaultColor(EntityType<?> type, @Nullable Level level) {
        if (level != null && type.create(level) instanceof AbstractSpellCastingPet familiar) {
            return familiar.getEggColor().color();
        }
        return 0xFDF5E0;
    }
}
