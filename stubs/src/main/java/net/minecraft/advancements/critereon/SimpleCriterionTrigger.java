// Stand-in for Minecraft (not served here).
package net.minecraft.advancements.critereon;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, List<Listener<T>>> listeners = new HashMap<>();

    @Override
    public void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        listeners.computeIfAbsent(advancements, a -> new ArrayList<>()).add(listener);
    }

    /**
     * Tests only the given predicate, while Minecraft also checks each instance's player
     * condition.
     */
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        PlayerAdvancements advancements = player.getAdvancements();
        for (Listener<T> listener : List.copyOf(listeners.getOrDefault(advancements, List.of()))) {
            if (test.test(listener.trigger())) listener.run(advancements);
        }
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
