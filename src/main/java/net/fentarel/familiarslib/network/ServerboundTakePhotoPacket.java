/*
 * Client-to-server payload sent on camera use, holding the target entity id, an aim offset and the
 * client-built FamiliarPose. The StreamCodec decodes the pose through FamiliarPose.STREAM_CODEC,
 * so its list and name size limits apply on arrival. handle() passes all three values to
 * FamiliarCameraItem.takePhoto on the main thread.
 */
package net.fentarel.familiarslib.network;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.item.camera.FamiliarCameraItem;
import net.fentarel.familiarslib.item.camera.FamiliarPose;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Vector3f;

/**
 * Camera item-use carrying the client-built pose; the server takes the photo via
 * {@link FamiliarCameraItem#takePhoto}.
 */
public record ServerboundTakePhotoPacket(
        int entityId, Vector3f aimOffset, FamiliarPose pose
) implements CustomPacketPayload {

    public static final Type<ServerboundTakePhotoPacket> TYPE =
            new Type<>(FamiliarsLib.id("take_familiar_photo"));

    /**
     * Wire order is entity id as a var int, then the three aim floats, then the pose fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundTakePhotoPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ServerboundTakePhotoPacket::entityId,
                    ByteBufCodecs.VECTOR3F, ServerboundTakePhotoPacket::aimOffset,
                    FamiliarPose.STREAM_CODEC, ServerboundTakePhotoPacket::pose,
                    ServerboundTakePhotoPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundTakePhotoPacket packet, IPayloadContext context) {
        // Queued so the photo is taken on the server's main thread rather than the network thread.
        context.enqueueWork(() -> {
            // Nothing happens unless the sender is a ServerPlayer; the pose reaches takePhoto as
            // decoded, without sanitized() being called here.
            if (context.player() instanceof ServerPlayer serverPlayer) {
                FamiliarCameraItem.takePhoto(serverPlayer, packet.entityId(), packet.aimOffset(), packet.pose());
            }
        });
    }
}
