package net.fentarel.familiarslib.compat.jei;

import java.util.ArrayList;
import java.util.List;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ShrinkingRecipeMaker {

    /** A familiar shrunk back into its typed egg. */
    public record ShrinkingRecipe(EntityType<?> familiar, ItemStack egg) {}

    private ShrinkingRecipeMaker() {}

    /** One recipe per registered familiar type, found by making one of each type in the level. */
    public static List<ShrinkingRecipe> getRecipes(Level level) {
        List<ShrinkingRecipe> recipes = new ArrayList<>();
        BuiltInRegistries.ENTITY_TYPE.stream().forEach(type -> {
            if (type.create(level) instanceof AbstractSpellCastingPet) {
                recipes.add(new ShrinkingRecipe(type, FamiliarEggItem.typedEgg(type)));
            }
        });
        return recipes;
    }
}
