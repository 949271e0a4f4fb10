package net.fentarel.familiarslib.util.familiars;

/** The cosmetic items a familiar can wear. */
public enum FamiliarCosmeticSlot {
    HAT,
    WEAPON
}
