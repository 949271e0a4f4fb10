// Stand-in for JEI (not served here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
