// Stand-in for JEI (not served here).
package mezz.jei.api.ingredients.subtypes;

public enum UidContext { Ingredient, Recipe }
