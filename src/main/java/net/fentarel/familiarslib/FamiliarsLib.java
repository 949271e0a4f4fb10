/*
 * Sets up the library on the mod bus. The constructor binds the deferred registers for data
 * components, blocks, items and advancement triggers, and adds a listener that declares the
 * network payloads when the host asks for them. The payloads are two server-to-client packets and
 * two client-to-server packets, each registered with its type, stream codec and handler. The id
 * helper builds resource locations in the library's namespace.
 */
package net.fentarel.familiarslib;

import com.mojang.logging.LogUtils;

import net.fentarel.familiarslib.network.ClientboundFamiliarRosterPacket;
import net.fentarel.familiarslib.network.ClientboundRecallListPacket;
import net.fentarel.familiarslib.network.ServerboundRecallFamiliarPacket;
import net.fentarel.familiarslib.network.ServerboundTakePhotoPacket;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.registry.FBlockRegistry;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

/**
 * The library's entry point: registers its components, items, blocks, advancement trigger and
 * payloads on the mod bus. Content mods bring the familiars and beds themselves.
 */
@Mod(FamiliarsLib.MOD_ID)
public class FamiliarsLib {
    /**
     * Namespace for the registries, payload types and resource paths in this library.
     */
    public static final String MOD_ID = "familiarslib";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FamiliarsLib(IEventBus modBus) {
        // Each register only holds suppliers until it is bound here; the order of these calls does
        // not decide when entries are created.
        ComponentRegistry.COMPONENTS.register(modBus);
        FBlockRegistry.BLOCKS.register(modBus);
        FItemRegistry.ITEMS.register(modBus);
        CriteriaTriggersRegistry.TRIGGERS.register(modBus);
        modBus.addListener(FamiliarsLib::registerPayloads);
    }

    /**
     * For example, id("camera") gives familiarslib:camera.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // All four payloads share protocol version "1", and both sides must agree on it for these
        // payloads to connect.
        PayloadRegistrar registrar = event.registrar("1");
        // playToClient payloads are sent by the server, and their handler runs on the client.
        registrar.playToClient(ClientboundRecallListPacket.TYPE, ClientboundRecallListPacket.STREAM_CODEC,
                ClientboundRecallListPacket::handle);
        registrar.playToClient(ClientboundFamiliarRosterPacket.TYPE, ClientboundFamiliarRosterPacket.STREAM_CODEC,
                ClientboundFamiliarRosterPacket::handle);
        // playToServer payloads go from the client, and their handler runs on the server.
        registrar.playToServer(ServerboundRecallFamiliarPacket.TYPE, ServerboundRecallFamiliarPacket.STREAM_CODEC,
                ServerboundRecallFamiliarPacket::handle);
        registrar.playToServer(ServerboundTakePhotoPacket.TYPE, ServerboundTakePhotoPacket.STREAM_CODEC,
                ServerboundTakePhotoPacket::handle);
    }
}
