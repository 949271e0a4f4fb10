// Stand-in for Minecraft (not served here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent DISPENSER_FAIL = of("block.dispenser.fail");
    public static final SoundEvent SPYGLASS_USE = of("item.spyglass.use");
    public static final SoundEvent SPYGLASS_STOP_USING = of("item.spyglass.stop_using");
    public static final SoundEvent UI_CARTOGRAPHY_TABLE_TAKE_RESULT = of("ui.cartography_table.take_result");
    public static final SoundEvent SNIFFER_EGG_PLOP = of("block.sniffer_egg.plop");
    public static final SoundEvent TURTLE_EGG_CRACK = of("block.turtle_egg.crack");
    public static final SoundEvent TURTLE_EGG_HATCH = of("block.turtle_egg.hatch");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");

    private SoundEvents() {}

    /**
     * Not registered here; Minecraft registers each sound event in its registry.
     */
    private static SoundEvent of(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
}
