package net.fentarel.familiarslib.util.familiars;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;

/**
 * An egg shell colour and the familiar's colour layer it was taken from; slot -1 is the species
 * default.
 */
public record EggColor(int color, int layerSlot) {

    /** The tint of the given layer, or the fallback when the slot is out of range or untinted. */
    public static int layerColor(AbstractSpellCastingPet familiar, int layerSlot, int fallback) {
        if (layerSlot < 0 || layerSlot >= AbstractSpellCastingPet.LAYER_COUNT) return fallback;
        int tint = familiar.getLayerColor(layerSlot);
        return tint == -1 ? fallback : tint;
    }
}
