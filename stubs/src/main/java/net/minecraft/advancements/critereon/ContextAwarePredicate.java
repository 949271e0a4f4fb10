// Stand-in for Minecraft (not served here).
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
}
