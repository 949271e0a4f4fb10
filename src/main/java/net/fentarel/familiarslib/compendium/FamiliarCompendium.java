package net.fentarel.familiarslib.compendium;

import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** The species each player has discovered, kept with the player across respawns. */
public final class FamiliarCompendium {

    private static final String KEY = "familiarslib:compendium";

    private FamiliarCompendium() {}

    /** Records the familiar's species for the player; false when it was already known. */
    public static boolean discover(ServerPlayer player, AbstractSpellCastingPet familiar) {
        CompoundTag data = FamiliarRoster.persistedData(player);
        if (!data.contains(KEY)) data.put(KEY, new CompoundTag());
        String species = BuiltInRegistries.ENTITY_TYPE.getKey(familiar.getType()).toString();
        if (data.getCompound(KEY).contains(species)) return false;
        data.getCompound(KEY).putBoolean(species, true);
        return true;
    }
}
