// Stand-in for JEI (not served here): names a kind of recipe and its class.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T>(ResourceLocation uid, Class<? extends T> recipeClass) {
    public static <T> RecipeType<T> create(String nameSpace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(nameSpace, path), recipeClass);
    }

    public ResourceLocation getUid() { return uid; }

    public Class<? extends T> getRecipeClass() { return recipeClass; }
}
