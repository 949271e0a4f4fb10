// Stand-in for Minecraft (not served here).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T> {
    void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    Codec<T> codec();

    record Listener<T>(T trigger, String criterion) {
        /**
         * Awards by criterion name alone; Minecraft also passes the advancement.
         */
        public void run(PlayerAdvancements advancements) { advancements.award(criterion); }
    }
}
