// Stand-in for JEI (not served here).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
