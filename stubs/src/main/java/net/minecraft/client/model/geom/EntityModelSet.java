// Stand-in for Minecraft (not served here).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
