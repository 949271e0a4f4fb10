// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.animation.state;

import software.bernie.geckolib.cache.object.GeoBone;

public class BoneSnapshot {
    private final float[] v;

    public BoneSnapshot(GeoBone b) {
        v = new float[]{b.getRotX(), b.getRotY(), b.getRotZ(), b.getPosX(), b.getPosY(), b.getPosZ(),
                b.getScaleX(), b.getScaleY(), b.getScaleZ()};
    }

    public float getRotX() { return v[0]; }
    public float getRotY() { return v[1]; }
    public float getRotZ() { return v[2]; }
    public float getOffsetX() { return v[3]; }
    public float getOffsetY() { return v[4]; }
    public float getOffsetZ() { return v[5]; }
    public float getScaleX() { return v[6]; }
    public float getScaleY() { return v[7]; }
    public float getScaleZ() { return v[8]; }
}
