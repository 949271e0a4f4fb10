// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload, false, IntegratedServer.current().player);
        for (CustomPacketPayload p : payloads) deliver(p, false, IntegratedServer.current().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Only the integrated player has a client here; payloads for anyone else go nowhere.
        if (player != IntegratedServer.current().player) return;
        deliver(payload, true, Minecraft.getInstance().player);
        for (CustomPacketPayload p : payloads) deliver(p, true, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        PayloadRegistrar.Registration<T> registration =
                (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go "
                    + (toClient ? "to the client" : "to the server"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        T decoded = registration.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        buf.release();
        // The handler runs synchronously inside this call, unlike NeoForge, which delivers the
        // payload over the connection.
        registration.handler().handle(decoded, new IPayloadContext() {
            @Override
            public Player player() { return receiver; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread, whereas NeoForge queues it for the
                // main thread.
                return CompletableFuture.runAsync(task, Runnable::run);
            }
        });
    }
}
