// Stand-in for Minecraft (not served here): the buffer play payloads are encoded into.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
