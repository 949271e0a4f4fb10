/*
 * Shows shrinking recipes in JEI as a category keyed by RECIPE_TYPE. The category draws a blank
 * 140 by 28 panel, writes the familiar type's name on its left and puts the typed egg in one
 * output slot on its right. There is no input slot, because the familiar is an entity rather than
 * an item and can only be shown as text.
 */
package net.fentarel.familiarslib.compat.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.fentarel.familiarslib.compat.jei.ShrinkingRecipeMaker.ShrinkingRecipe;
import net.fentarel.familiarslib.registry.FBlockRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Shows a familiar's name and the typed egg it shrinks into at the shrinking station. */
public class ShrinkingRecipeCategory implements IRecipeCategory<ShrinkingRecipe> {

    /**
     * The id familiarslib:shrinking; recipes reach this category only when they are registered
     * under this same type object.
     */
    public static final RecipeType<ShrinkingRecipe> RECIPE_TYPE =
            RecipeType.create("familiarslib", "shrinking", ShrinkingRecipe.class);

    private final IDrawable background;
    private final IDrawable icon;

    public ShrinkingRecipeCategory(IGuiHelper guiHelper) {
        // A 140 by 28 blank area that both the name text and the egg slot are placed inside.
        background = guiHelper.createBlankDrawable(140, 28);
        // The tab icon is the shrinking station block's item.
        icon = guiHelper.createDrawableItemStack(new ItemStack(FBlockRegistry.SHRINKING_STATION.get()));
    }

    @Override
    public RecipeType<ShrinkingRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.familiarslib.shrinking");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ShrinkingRecipe recipe, IFocusGroup focuses) {
        // Puts the only slot, the output, at x 118 and y 6, so the 16-pixel slot ends 6 pixels
        // before the right edge.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 118, 6).addItemStack(recipe.egg());
    }

    @Override
    public void draw(ShrinkingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics,
                     double mouseX, double mouseY) {
        // Draws the name at (4, 10) in opaque dark grey (ARGB 0xFF404040), without a shadow.
        guiGraphics.drawString(Minecraft.getInstance().font, recipe.familiar().getDescription(), 4, 10, 0xFF404040, false);
    }
}
