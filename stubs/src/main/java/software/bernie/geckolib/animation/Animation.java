// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.animation;

public record Animation(String name) {
}
