// Stand-in for Minecraft (not served here): the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, PLAYERS, NEUTRAL }
