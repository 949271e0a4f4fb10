/*
 * Registers the mod's content with JEI through the hooks JEI calls on it. It adds one shrinking
 * recipe category built from JEI's GUI helper. It makes the shrinking station block that
 * category's catalyst. It fills the category with recipes gathered from the client's current
 * level. It also adds a subtype interpreter so that familiar eggs of different familiar types
 * appear as separate entries.
 */
package net.fentarel.familiarslib.compat.jei;

import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.registry.FBlockRegistry;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class FamiliarsLibJEIPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // JEI identifies this plugin by this id, so it should stay the same.
        return ResourceLocation.fromNamespaceAndPath("familiarslib", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new ShrinkingRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(FBlockRegistry.SHRINKING_STATION.get()),
                ShrinkingRecipeCategory.RECIPE_TYPE);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes are read from the client's loaded level. When no world is loaded, nothing is
        // registered, so no null level reaches the recipe maker.
        if (Minecraft.getInstance().level != null) {
            registration.addRecipes(ShrinkingRecipeCategory.RECIPE_TYPE,
                    ShrinkingRecipeMaker.getRecipes(Minecraft.getInstance().level));
        }
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Familiar eggs that differ only in their FAMILIAR_TYPE component become distinct JEI
        // ingredients. Eggs without that component return null subtype data, so they share a
        // single entry.
        registration.registerSubtypeInterpreter(FItemRegistry.FAMILIAR_EGG.get(), new ISubtypeInterpreter<>() {
            @Override
            public @Nullable Object getSubtypeData(ItemStack stack, UidContext context) {
                return stack.get(ComponentRegistry.FAMILIAR_TYPE);
            }

            @Override
            public @NotNull String getLegacyStringSubtypeInfo(ItemStack stack, UidContext context) {
                ResourceLocation type = stack.get(ComponentRegistry.FAMILIAR_TYPE);
                // Gives the type id's string form, or an empty string when the egg carries no
                // type.
                return type == null ? "" : type.toString();
            }
        });
    }
}
