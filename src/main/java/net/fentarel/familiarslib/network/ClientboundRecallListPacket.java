/*
 * Server-to-client payload listing recallable familiars, each with an id, an NBT tag, a dead flag
 * and an age in ticks. The buffer constructor must read fields in exactly the order write() emits
 * them. handle() queues FamiliarEggScreen.open with the entries onto the main thread.
 */
package net.fentarel.familiarslib.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fentarel.familiarslib.screen.FamiliarEggScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The recallable familiars sent to the client, which opens the egg screen with them.
 */
public class ClientboundRecallListPacket implements CustomPacketPayload {

    public static final Type<ClientboundRecallListPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("familiarslib", "recall_list")
    );

    /**
     * One recallable familiar.
     */
    public record Entry(UUID familiarId, CompoundTag data, boolean dead, long ageTicks) {
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundRecallListPacket> STREAM_CODEC =
            CustomPacketPayload.codec(ClientboundRecallListPacket::write, ClientboundRecallListPacket::new);

    /**
     * The first constructor stores the caller's list by reference, and handle() hands this same
     * list to the screen.
     */
    private final List<Entry> entries;

    public ClientboundRecallListPacket(List<Entry> entries) {
        this.entries = entries;
    }

    public ClientboundRecallListPacket(FriendlyByteBuf buf) {
        // The count comes from the wire and sizes the ArrayList before any entry is read.
        int count = buf.readVarInt();
        List<Entry> read = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            UUID id = buf.readUUID();
            // A null tag from readNbt is replaced by an empty CompoundTag, so Entry.data is never
            // null after decoding.
            CompoundTag data = buf.readNbt();
            boolean dead = buf.readBoolean();
            // Read as a var long to match writeVarLong in write().
            long age = buf.readVarLong();
            read.add(new Entry(id, data != null ? data : new CompoundTag(), dead, age));
        }
        this.entries = read;
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeVarInt(entries.size());
        for (Entry entry : entries) {
            buf.writeUUID(entry.familiarId());
            buf.writeNbt(entry.data());
            buf.writeBoolean(entry.dead());
            buf.writeVarLong(entry.ageTicks());
        }
    }

    public static void handle(ClientboundRecallListPacket packet, IPayloadContext context) {
        // enqueueWork moves screen opening off the network thread onto the client's main thread.
        context.enqueueWork(() -> FamiliarEggScreen.open(packet.entries));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
