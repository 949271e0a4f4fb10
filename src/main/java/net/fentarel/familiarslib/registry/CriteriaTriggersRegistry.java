/*
 * Registers the mod's advancement trigger type in the vanilla trigger registry, under the mod id
 * as familiar_shard, so advancements can use it as a criterion.
 */
package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.advancements.SimpleAdvancementTrigger;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CriteriaTriggersRegistry {
    /**
     * Entries are bound only after this register runs on the mod bus, and calling get() on
     * SHARD_TRIGGER before then fails.
     */
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, FamiliarsLib.MOD_ID);

    /** Fired when a fresh egg hatches a new familiar for its owner. */
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> SHARD_TRIGGER =
            TRIGGERS.register("familiar_shard", SimpleAdvancementTrigger::new);

    private CriteriaTriggersRegistry() {}
}
