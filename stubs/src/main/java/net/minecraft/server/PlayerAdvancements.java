// Stand-in for Minecraft (not served here).
package net.minecraft.server;

import java.util.*;

public class PlayerAdvancements {
    private final Set<String> awarded = new HashSet<>();

    /**
     * Minecraft's award also takes the advancement.
     */
    public void award(String criterion) { awarded.add(criterion); }

    public boolean isAwarded(String criterion) { return awarded.contains(criterion); }
}
