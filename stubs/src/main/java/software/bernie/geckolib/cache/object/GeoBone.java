// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.cache.object;

import java.util.*;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private float pivotX, pivotY, pivotZ, rotX, rotY, rotZ, posX, posY, posZ, scaleX = 1, scaleY = 1, scaleZ = 1;
    private boolean hidden, tracking;
    private final Vector3d local = new Vector3d(), world = new Vector3d();

    /**
     * The parent is not stored, unlike GeckoLib, which keeps it for getParent.
     */
    public GeoBone(@Nullable GeoBone parent, String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }
    public float getPivotX() { return pivotX; }
    public float getPivotY() { return pivotY; }
    public float getPivotZ() { return pivotZ; }
    public void updatePivot(float x, float y, float z) { pivotX = x; pivotY = y; pivotZ = z; }
    public float getRotX() { return rotX; }
    public float getRotY() { return rotY; }
    public float getRotZ() { return rotZ; }
    public void setRotX(float v) { rotX = v; }
    public void setRotY(float v) { rotY = v; }
    public void setRotZ(float v) { rotZ = v; }
    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getPosZ() { return posZ; }
    public void setPosX(float v) { posX = v; }
    public void setPosY(float v) { posY = v; }
    public void setPosZ(float v) { posZ = v; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }
    public void setScaleX(float v) { scaleX = v; }
    public void setScaleY(float v) { scaleY = v; }
    public void setScaleZ(float v) { scaleZ = v; }
    /**
     * Always false here, since this stub has no setHidden, unlike GeckoLib.
     */
    public boolean isHidden() { return hidden; }
    public boolean isTrackingMatrices() { return tracking; }
    public void setTrackingMatrices(boolean track) { tracking = track; }
    public Vector3d getLocalPosition() { return new Vector3d(local); }
    public Vector3d getWorldPosition() { return new Vector3d(world); }
    public void setLocalPosition(Vector3d p) { local.set(p); }
    public void setWorldPosition(Vector3d p) { world.set(p); }
}
