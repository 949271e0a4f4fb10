// Stand-in for Minecraft (not served here).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final boolean occludes;

    protected BlockBehaviour(Properties properties) { occludes = properties.occludes; }

    public static class Properties {
        boolean occludes = true;

        public static Properties of() { return new Properties(); }

        public Properties noOcclusion() {
            occludes = false;
            return this;
        }
    }
}
