// Stand-in for JEI (not served here).
package mezz.jei.library.load;

import java.util.*;
import mezz.jei.api.*;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.world.item.*;
import net.neoforged.fml.ModLoader;

public final class JeiStarter implements ISubtypeRegistration, IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<?>> recipes = new LinkedHashMap<>();
    private final Map<Item, ISubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();

    public static JeiStarter start() {
        JeiStarter jei = new JeiStarter();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> type : ModLoader.annotatedClasses(JeiPlugin.class)) {
            try {
                plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create JEI plugin " + type.getName(), e);
            }
        }
        plugins.forEach(p -> p.registerItemSubtypes(jei));
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        return jei;
    }

    public List<IRecipeCategory<?>> categories() { return categories; }
    public Map<RecipeType<?>, List<ItemStack>> catalysts() { return catalysts; }
    public Map<RecipeType<?>, List<?>> recipes() { return recipes; }
    public Map<Item, ISubtypeInterpreter<ItemStack>> subtypeInterpreters() { return subtypes; }

    public void registerSubtypeInterpreter(Item item, ISubtypeInterpreter<ItemStack> interpreter) {
        subtypes.put(item, interpreter);
    }

    public IJeiHelpers getJeiHelpers() { return this; }
    public IGuiHelper getGuiHelper() { return this; }

    public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }

    @SuppressWarnings("unchecked")
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        ((List<T>) recipes.computeIfAbsent(type, k -> new ArrayList<T>())).addAll(added);
    }

    public void addRecipeCatalyst(ItemStack stack, RecipeType<?>... types) {
        for (RecipeType<?> type : types) catalysts.computeIfAbsent(type, k -> new ArrayList<>()).add(stack);
    }

    /**
     * Both drawables are empty objects that neither have a size nor draw anything, whereas JEI's
     * have the requested size or draw the given stack.
     */
    public IDrawable createBlankDrawable(int width, int height) { return new IDrawable() { }; }
    public IDrawable createDrawableItemStack(ItemStack stack) { return new IDrawable() { }; }

    public static <T> List<Slot> layout(IRecipeCategory<T> category, T recipe) {
        List<Slot> slots = new ArrayList<>();
        category.setRecipe((role, x, y) -> {
            slots.add(new Slot(new ArrayList<>()));
            return slots.get(slots.size() - 1);
        }, recipe, new IFocusGroup() { });
        return slots;
    }

    public record Slot(List<ItemStack> stacks) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }
}
