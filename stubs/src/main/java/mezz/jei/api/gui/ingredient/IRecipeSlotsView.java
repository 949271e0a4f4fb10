// Stand-in for JEI (not served here).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
