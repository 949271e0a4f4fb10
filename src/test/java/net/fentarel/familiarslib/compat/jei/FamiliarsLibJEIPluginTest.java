package net.fentarel.familiarslib.compat.jei;

import static mezz.jei.api.ingredients.subtypes.UidContext.Ingredient;
import static net.fentarel.familiarslib.item.FamiliarEggItem.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mezz.jei.library.load.JeiStarter;
import net.fentarel.familiarslib.FamiliarsLib;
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
        IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class);
        Minecraft.getInstance().level = null;
        assertEquals(Map.of(), JeiStarter.start().recipes());
        IntegratedServer.start("Tester");
        var jei = JeiStarter.start();
        var c = (ShrinkingRecipeCategory) jei.categories().get(0);
        var t = c.getRecipeType();
        var rs = jei.recipes().get(t);
        var r = (ShrinkingRecipe) rs.get(0);
        assertEquals(1, jei.categories().size());
        assertEquals(1, rs.size());
        assertTrue(jei.catalysts().get(t).get(0).is(FItemRegistry.SHRINKING_STATION.get()));
        assertSame(ExampleMain.FAMILIAR.get(), r.familiar());
        assertSame(r.familiar(), familiarType(JeiStarter.layout(c, r).get(0).stacks().get(0)).get());
        var s = jei.subtypeInterpreters().get(FItemRegistry.FAMILIAR_EGG.get());
        assertNotEquals(s.getSubtypeData(typedEgg(ExampleMain.FAMILIAR.get()), Ingredient), s.getSubtypeData(typedEgg(EntityType.ITEM), Ingredient));
        assertEquals(s.getSubtypeData(bound(), Ingredient), s.getSubtypeData(bound(), Ingredient));
        assertEquals("", s.getLegacyStringSubtypeInfo(new ItemStack(FItemRegistry.FAMILIAR_EGG.get()), Ingredient));
    }

    static ItemStack bound() {
        return boundEgg(BoundFamiliar.recalled(UUID.randomUUID(), null, new CompoundTag(), 1));
    }
}
