// Stand-in for GeckoLib (not served here): an entity GeckoLib animates.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
