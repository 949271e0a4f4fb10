// Stand-in for JEI (not served here).
package mezz.jei.api.recipe;

public final class RecipeType<T> {
    public static <T> RecipeType<T> create(String nameSpace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>();
    }
}
