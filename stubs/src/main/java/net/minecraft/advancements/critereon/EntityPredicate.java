// Stand-in for Minecraft (not served here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;

public class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = new Codec<>() {};
}
