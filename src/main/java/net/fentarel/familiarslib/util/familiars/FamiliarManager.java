package net.fentarel.familiarslib.util.familiars;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.network.ClientboundFamiliarRosterPacket;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableIntegration;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

/** Familiar bookkeeping shared by hatching, recall and death: saved data, summoned list, sync, death marks. */
public final class FamiliarManager {

    /** Familiars that died and have not come back yet. */
    private static final Set<UUID> DEAD_FAMILIARS = ConcurrentHashMap.newKeySet();

    private FamiliarManager() {}

    /**
     * The familiar's whole saved data plus its type at {@code id}, its current health and its
     * custom name as plain text, as rosters, eggs and recall records keep it.
     */
    public static CompoundTag createFamiliarNBT(AbstractSpellCastingPet familiar) {
        CompoundTag nbt = familiar.saveWithoutId(new CompoundTag());
        nbt.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(familiar.getType()).toString());
        nbt.putFloat("currentHealth", familiar.getHealth());
        if (familiar.hasCustomName()) nbt.putString("customName", familiar.getCustomName().getString());
        FamiliarConsumableIntegration.saveConsumableData(familiar, nbt);
        return nbt;
    }

    /** Drops summoned familiars that are no longer alive anywhere in the owner's server. */
    public static void refreshSummonedFamiliars(ServerPlayer owner, FamiliarRoster roster) {
        for (UUID id : roster.getSummonedFamiliars()) {
            boolean alive = false;
            for (ServerLevel level : owner.getServer().getAllLevels()) {
                Entity entity = level.getEntity(id);
                alive |= entity != null && entity.isAlive();
            }
            if (!alive) roster.removeSummonedFamiliar(id);
        }
    }

    /** Sends the roster to its owner's client. */
    public static void syncFamiliarData(ServerPlayer owner, FamiliarRoster roster) {
        PacketDistributor.sendToPlayer(owner, new ClientboundFamiliarRosterPacket(roster.save()));
    }

    public static void markFamiliarAsDead(UUID familiarId) {
        DEAD_FAMILIARS.add(familiarId);
    }

    public static void unmarkFamiliarAsDead(UUID familiarId) {
        DEAD_FAMILIARS.remove(familiarId);
    }

    public static boolean isMarkedDead(UUID familiarId) {
        return DEAD_FAMILIARS.contains(familiarId);
    }
}
