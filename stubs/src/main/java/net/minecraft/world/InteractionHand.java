// Stand-in for Minecraft (not served here): the main or off hand.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
