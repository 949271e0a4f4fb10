// Stand-in for JEI (not served here): a laid-out recipe's slots, handed to a category's draw.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
