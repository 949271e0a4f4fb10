/*
 * Keeps, for each owner UUID, an ordered list of released or dead familiars that can be recalled,
 * and persists them as world saved data. add, remove and find work on one owner's list, while
 * entriesFor returns a reversed copy of it. save and load turn the whole map into NBT and back.
 * Each change that alters the map calls setDirty so the world writes it out.
 */
package net.fentarel.familiarslib.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Familiars a player can recall, either released or dead, stored per owner.
 * <p>
 * Capped per player; oldest evicted.
 */
public class RecallableFamiliarsData extends SavedData {

    /**
     * Key under which the data is stored in the overworld's data storage.
     */
    private static final String NAME = "familiarslib_recallable_familiars";

    /** Maximum recallable familiars stored per player. */
    public static final int MAX_PER_PLAYER = 20;

    public enum Kind { RELEASED, DEAD }

    /**
     * data is the familiar's saved NBT, and gameTime is whatever game time the caller passed in.
     */
    public record Entry(UUID familiarId, CompoundTag data, Kind kind, long gameTime) {}

    /** Owner → entries (oldest first, newest last). */
    private final Map<UUID, List<Entry>> byOwner = new HashMap<>();

    /** The one store of the whole server, kept with the overworld whatever level is passed. */
    public static RecallableFamiliarsData get(ServerLevel level) {
        // computeIfAbsent loads the saved file or creates an empty store, then reuses it. The null
        // data-fix type means saved tags are read without data fixing.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(RecallableFamiliarsData::new, RecallableFamiliarsData::load, null), NAME);
    }

    public void add(UUID owner, UUID familiarId, CompoundTag data, Kind kind, long gameTime) {
        List<Entry> list = byOwner.computeIfAbsent(owner, id -> new ArrayList<>());
        // Dropping any earlier entry for the same familiar keeps one entry per familiar and moves
        // a re-added familiar to the newest end.
        list.removeIf(e -> e.familiarId().equals(familiarId));
        // The tag is copied, so later changes by the caller do not alter the stored entry.
        list.add(new Entry(familiarId, data.copy(), kind, gameTime));
        // Trimming from index 0 discards the oldest entries. For example, adding a 21st distinct
        // familiar evicts the first one added, leaving 20.
        while (list.size() > MAX_PER_PLAYER) {
            list.remove(0);
        }
        setDirty();
    }

    /** Newest first, as a copy. */
    public List<Entry> entriesFor(UUID owner) {
        // The list is copied before reversing so the stored oldest-first order stays intact. An
        // unknown owner yields an empty list.
        List<Entry> list = new ArrayList<>(byOwner.getOrDefault(owner, List.of()));
        Collections.reverse(list);
        return list;
    }

    public Optional<Entry> find(UUID owner, UUID familiarId) {
        return byOwner.getOrDefault(owner, List.of()).stream()
                .filter(e -> e.familiarId().equals(familiarId))
                .findFirst();
    }

    public void remove(UUID owner, UUID familiarId) {
        List<Entry> list = byOwner.get(owner);
        if (list != null && list.removeIf(e -> e.familiarId().equals(familiarId))) {
            // Emptied owner lists are dropped so that save writes no empty owners. setDirty runs
            // only when something was actually removed.
            if (list.isEmpty()) byOwner.remove(owner);
            setDirty();
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag players = new ListTag();
        byOwner.forEach((owner, entries) -> {
            CompoundTag playerTag = new CompoundTag();
            playerTag.putUUID("owner", owner);
            ListTag list = new ListTag();
            for (Entry entry : entries) {
                CompoundTag e = new CompoundTag();
                e.putUUID("id", entry.familiarId());
                e.putString("kind", entry.kind().name());
                e.putLong("time", entry.gameTime());
                e.put("data", entry.data());
                list.add(e);
            }
            playerTag.put("entries", list);
            players.add(playerTag);
        });
        tag.put("players", players);
        return tag;
    }

    private static RecallableFamiliarsData load(CompoundTag tag, HolderLookup.Provider registries) {
        RecallableFamiliarsData result = new RecallableFamiliarsData();
        // getList returns an empty list when the key is missing or holds a different element type,
        // so the casts to CompoundTag below hold.
        for (Tag p : tag.getList("players", Tag.TAG_COMPOUND)) {
            CompoundTag playerTag = (CompoundTag) p;
            // Owners and entries without a UUID are skipped instead of failing the load.
            if (!playerTag.hasUUID("owner")) continue;

            List<Entry> entries = new ArrayList<>();
            for (Tag e : playerTag.getList("entries", Tag.TAG_COMPOUND)) {
                CompoundTag entry = (CompoundTag) e;
                if (!entry.hasUUID("id")) continue;
                Kind kind;
                try {
                    // A missing or unknown kind name makes valueOf throw, so the entry falls back
                    // to RELEASED.
                    kind = Kind.valueOf(entry.getString("kind"));
                } catch (IllegalArgumentException ignored) {
                    kind = Kind.RELEASED;
                }
                entries.add(new Entry(entry.getUUID("id"), entry.getCompound("data"), kind, entry.getLong("time")));
            }
            // Owners left with no valid entries are not restored. MAX_PER_PLAYER is not applied on
            // load, so the saved order and count are kept as written.
            if (!entries.isEmpty()) result.byOwner.put(playerTag.getUUID("owner"), entries);
        }
        return result;
    }
}
