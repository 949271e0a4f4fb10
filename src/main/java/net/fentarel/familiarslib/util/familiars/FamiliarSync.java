package net.fentarel.familiarslib.util.familiars;

import java.util.UUID;

import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.server.level.ServerPlayer;

public final class FamiliarSync {

    private FamiliarSync() {}

    /** Refreshes the owner's roster entry for this familiar from its live body, if it has one. */
    public static void snapshot(ServerPlayer owner, UUID familiarId) {
        if (owner.serverLevel().getEntity(familiarId) instanceof AbstractSpellCastingPet familiar) {
            FamiliarRoster.of(owner).updateFamiliar(familiarId, FamiliarManager.createFamiliarNBT(familiar));
        }
    }
}
