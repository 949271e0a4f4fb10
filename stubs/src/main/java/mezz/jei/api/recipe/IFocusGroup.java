// Stand-in for JEI (not served here): what the player is looking up (always nothing here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
