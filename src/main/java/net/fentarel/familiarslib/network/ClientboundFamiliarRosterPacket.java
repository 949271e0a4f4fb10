/*
 * Carries one player's familiar roster as a single NBT compound from server to client. The stream
 * codec encodes through write and decodes through the buffer constructor. handle then applies the
 * decoded tag to the receiving client's own player through FamiliarRoster.load.
 */
package net.fentarel.familiarslib.network;

import net.fentarel.familiarslib.data.FamiliarRoster;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The owner's roster, sent to their client, which keeps it as its own player's roster.
 */
public class ClientboundFamiliarRosterPacket implements CustomPacketPayload {

    public static final Type<ClientboundFamiliarRosterPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("familiarslib", "familiar_roster")
    );

    /**
     * Encoding and decoding must stay symmetric: write puts exactly one NBT tag, and the buffer
     * constructor reads exactly one back.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundFamiliarRosterPacket> STREAM_CODEC =
            CustomPacketPayload.codec(ClientboundFamiliarRosterPacket::write, ClientboundFamiliarRosterPacket::new);

    private final CompoundTag roster;

    public ClientboundFamiliarRosterPacket(CompoundTag roster) {
        this.roster = roster;
    }

    public ClientboundFamiliarRosterPacket(FriendlyByteBuf buf) {
        CompoundTag read = buf.readNbt();
        // readNbt can return null, so an empty compound is kept instead and handle never loads a
        // null roster.
        this.roster = read != null ? read : new CompoundTag();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeNbt(roster);
    }

    public static void handle(ClientboundFamiliarRosterPacket packet, IPayloadContext context) {
        // enqueueWork defers the load to the client's main thread, so the roster changes on the
        // same thread that runs the rest of the game.
        context.enqueueWork(() -> FamiliarRoster.load(context.player(), packet.roster));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
