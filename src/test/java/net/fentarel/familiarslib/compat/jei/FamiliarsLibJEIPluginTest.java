/*
 * Checks the JEI integration through JeiStarter. With no client level, JEI gets no recipes. Once
 * the server has started, there is one shrinking category with one recipe for the example
 * familiar. The shrinking station is its catalyst, and the recipe layout's first stack is an egg
 * typed to that familiar. The egg subtype interpreter tells egg types apart but gives equal data
 * for any two recalled eggs.
 */
package net.fentarel.familiarslib.compat.jei;

import static mezz.jei.api.ingredients.subtypes.UidContext.Ingredient;
import static net.fentarel.familiarslib.item.FamiliarEggItem.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.load.JeiStarter;
import net.fentarel.familiarslib.TestHost;
import net.fentarel.familiarslib.compat.jei.ShrinkingRecipeMaker.ShrinkingRecipe;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.client.*;
import net.minecraft.client.server.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class FamiliarsLibJEIPluginTest {
    @Test
    void shrinkingRecipesAndEggSubtypes() {
        TestHost.startGame();
        // Clearing the client level before starting JEI yields an empty recipe map.
        Minecraft.getInstance().level = null;
        assertEquals(Map.of(), JeiStarter.start().recipes());
        IntegratedServer.start("Tester");
        JeiStarter jei = JeiStarter.start();
        ShrinkingRecipeCategory category = (ShrinkingRecipeCategory) jei.categories().get(0);
        RecipeType<ShrinkingRecipe> recipeType = category.getRecipeType();
        List<?> recipes = jei.recipes().get(recipeType);
        ShrinkingRecipe recipe = (ShrinkingRecipe) recipes.get(0);
        assertEquals(1, jei.categories().size());
        assertEquals(1, recipes.size());
        assertTrue(jei.catalysts().get(recipeType).get(0).is(FItemRegistry.SHRINKING_STATION.get()));
        assertSame(ExampleMain.FAMILIAR.get(), recipe.familiar());
        assertSame(recipe.familiar(), familiarType(JeiStarter.layout(category, recipe).get(0).stacks().get(0)).get());
        ISubtypeInterpreter<ItemStack> eggSubtypes = jei.subtypeInterpreters().get(FItemRegistry.FAMILIAR_EGG.get());
        assertNotEquals(eggSubtypes.getSubtypeData(typedEgg(ExampleMain.FAMILIAR.get()), Ingredient),
                eggSubtypes.getSubtypeData(typedEgg(EntityType.ITEM), Ingredient));
        // The two recalled eggs get different random familiar ids, yet their subtype data is
        // equal, so bound eggs count as one subtype.
        assertEquals(eggSubtypes.getSubtypeData(recalledEgg(), Ingredient), eggSubtypes.getSubtypeData(recalledEgg(), Ingredient));
        // A plain egg with no components gives an empty legacy subtype string.
        assertEquals("", eggSubtypes.getLegacyStringSubtypeInfo(new ItemStack(FItemRegistry.FAMILIAR_EGG.get()), Ingredient));
    }

    /**
     * Builds a recalled bound egg with a random familiar id, a null owner, empty data and colour
     * 1.
     */
    static ItemStack recalledEgg() {
        return boundEgg(BoundFamiliar.recalled(UUID.randomUUID(), null, new CompoundTag(), 1));
    }
}
