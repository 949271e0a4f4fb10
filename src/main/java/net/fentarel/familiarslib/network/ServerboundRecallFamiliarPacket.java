/*
 * Client-to-server request to recall one familiar, carrying its UUID and an int slot. write() and
 * the buffer constructor must keep the same field order. handle() runs FamiliarRecall.recall on
 * the main thread for the sending ServerPlayer.
 */
package net.fentarel.familiarslib.network;

import java.util.UUID;

import net.fentarel.familiarslib.util.familiars.FamiliarRecall;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Recall one familiar by its {@code familiarId} from the given egg layer slot;
 * the work is done in {@link FamiliarRecall#recall}.
 */
public class ServerboundRecallFamiliarPacket implements CustomPacketPayload {

    public static final Type<ServerboundRecallFamiliarPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("familiarslib", "recall_familiar")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundRecallFamiliarPacket> STREAM_CODEC =
            CustomPacketPayload.codec(ServerboundRecallFamiliarPacket::write, ServerboundRecallFamiliarPacket::new);

    /**
     * Id of the familiar the client chose to recall.
     */
    private final UUID familiarId;
    /**
     * Passed to FamiliarRecall.recall exactly as received, so any range check on the slot happens
     * there.
     */
    private final int layerSlot;

    public ServerboundRecallFamiliarPacket(UUID familiarId, int layerSlot) {
        this.familiarId = familiarId;
        this.layerSlot = layerSlot;
    }

    public ServerboundRecallFamiliarPacket(FriendlyByteBuf buf) {
        this.familiarId = buf.readUUID();
        // A fixed four-byte int, matching writeInt in write(), not a var int.
        this.layerSlot = buf.readInt();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUUID(familiarId);
        buf.writeInt(layerSlot);
    }

    public static void handle(ServerboundRecallFamiliarPacket packet, IPayloadContext context) {
        // Queued so the recall runs on the server's main thread rather than the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            // Senders that are not a ServerPlayer are ignored, and nothing is recalled.
            if (player instanceof ServerPlayer serverPlayer) {
                FamiliarRecall.recall(serverPlayer, packet.familiarId, packet.layerSlot);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
