// Stand-in for GeckoLib (not served here): a loaded model's bone tree.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
}
