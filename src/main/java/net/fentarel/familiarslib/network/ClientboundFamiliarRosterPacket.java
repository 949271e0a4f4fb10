package net.fentarel.familiarslib.network;

import io.netty.buffer.ByteBuf;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** The owner's roster, sent to their client, which keeps it as its own player's roster. */
public record ClientboundFamiliarRosterPacket(CompoundTag roster) implements CustomPacketPayload {

    public static final Type<ClientboundFamiliarRosterPacket> TYPE = new Type<>(FamiliarsLib.id("familiar_roster"));

    public static final StreamCodec<ByteBuf, ClientboundFamiliarRosterPacket> STREAM_CODEC =
            ByteBufCodecs.COMPOUND_TAG.map(ClientboundFamiliarRosterPacket::new, ClientboundFamiliarRosterPacket::roster);

    public static void handle(ClientboundFamiliarRosterPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> FamiliarRoster.load(context.player(), packet.roster()));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
