// Stand-in for Minecraft (not served here).
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyAttack = new KeyMapping();
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
