// Stand-in for JEI (not served here).
package mezz.jei.api;

import mezz.jei.api.registration.*;
import net.minecraft.resources.ResourceLocation;

/**
 * A JEI plugin: an id plus optional registration hooks.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();
    default void registerItemSubtypes(ISubtypeRegistration registration) { }
    default void registerCategories(IRecipeCategoryRegistration registration) { }
    default void registerRecipes(IRecipeRegistration registration) { }
    default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) { }
}
