// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
