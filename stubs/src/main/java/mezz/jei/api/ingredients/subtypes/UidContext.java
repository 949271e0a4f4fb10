// Stand-in for JEI (not served here): what a subtype id is made for.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext { Ingredient, Recipe }
