package net.fentarel.familiarslib.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * A player's familiars: every tamed one's saved data, which of them are summoned and which is
 * selected. Kept in the part of the player's persistent data that the host copies onto the
 * respawned player, so it is saved with the player and outlives a death.
 */
public final class FamiliarRoster {

    public static final int MAX_FAMILIARS = 20;
    private static final String KEY = "familiarslib:roster";

    private final CompoundTag tag;

    private FamiliarRoster(CompoundTag tag) {
        this.tag = tag;
    }

    public static FamiliarRoster of(Player player) {
        CompoundTag data = persistedData(player);
        if (!data.contains(KEY)) data.put(KEY, new CompoundTag());
        return new FamiliarRoster(data.getCompound(KEY));
    }

    /** Replaces the player's roster with a synced copy. */
    public static void load(Player player, CompoundTag roster) {
        persistedData(player).put(KEY, roster.copy());
    }

    /** The player's data kept across respawns; the rest of the persistent data is left behind. */
    public static CompoundTag persistedData(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.contains(Player.PERSISTED_NBT_TAG)) data.put(Player.PERSISTED_NBT_TAG, new CompoundTag());
        return data.getCompound(Player.PERSISTED_NBT_TAG);
    }

    public CompoundTag save() {
        return tag.copy();
    }

    private CompoundTag child(String key) {
        if (!tag.contains(key)) tag.put(key, new CompoundTag());
        return tag.getCompound(key);
    }

    public boolean hasFamiliar(UUID id) {
        return child("familiars").contains(id.toString());
    }

    public boolean canTameMoreFamiliars() {
        return child("familiars").getAllKeys().size() < MAX_FAMILIARS;
    }

    public boolean tryAddTamedFamiliar(UUID id, CompoundTag data) {
        if (!canTameMoreFamiliars() || hasFamiliar(id)) return false;
        child("familiars").put(id.toString(), data.copy());
        return true;
    }

    public void updateFamiliar(UUID id, CompoundTag data) {
        if (hasFamiliar(id)) child("familiars").put(id.toString(), data.copy());
    }

    /** Takes the familiar out of the roster, the summoned list and the selection. */
    public void removeFamiliar(UUID id) {
        child("familiars").remove(id.toString());
        removeSummonedFamiliar(id);
        if (id.equals(getSelectedFamiliarId())) tag.remove("selected");
    }

    public boolean addSummonedFamiliar(UUID id) {
        if (child("summoned").contains(id.toString())) return false;
        child("summoned").putBoolean(id.toString(), true);
        return true;
    }

    public void removeSummonedFamiliar(UUID id) {
        child("summoned").remove(id.toString());
    }

    public List<UUID> getSummonedFamiliars() {
        List<UUID> ids = new ArrayList<>();
        for (String key : child("summoned").getAllKeys()) ids.add(UUID.fromString(key));
        return ids;
    }

    public int getSummonedFamiliarCount() {
        return child("summoned").getAllKeys().size();
    }

    @Nullable
    public UUID getSelectedFamiliarId() {
        return tag.hasUUID("selected") ? tag.getUUID("selected") : null;
    }

    public void setSelectedFamiliarId(UUID id) {
        tag.putUUID("selected", id);
    }
}
