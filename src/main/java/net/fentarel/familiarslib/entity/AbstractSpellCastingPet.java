package net.fentarel.familiarslib.entity;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarRecall;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The base of every familiar: a tamed GeckoLib mob with five tintable colour layers, a hat and a
 * weapon slot, and the egg colour it came from. Content mods subclass it with their models and
 * animation controllers.
 */
public abstract class AbstractSpellCastingPet extends TamableAnimal implements GeoEntity {

    public static final int LAYER_COUNT = 5;

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);
    /** One tint per layer slot; -1 leaves the layer untinted. */
    private final int[] layerColors = {-1, -1, -1, -1, -1};
    private final Map<FamiliarCosmeticSlot, ItemStack> cosmetics = new EnumMap<>(FamiliarCosmeticSlot.class);
    private boolean impostor;
    @Nullable
    private EggColor eggColor;

    protected AbstractSpellCastingPet(EntityType<? extends AbstractSpellCastingPet> type, Level level) {
        super(type, level);
    }

    /** The shell colour of this species' eggs, used until the familiar has one of its own. */
    protected int getDefaultEggColor() {
        return 0xFDF5E0;
    }

    public EggColor getEggColor() {
        return eggColor != null ? eggColor : new EggColor(getDefaultEggColor(), -1);
    }

    public int getLayerColor(int slot) {
        return slot >= 0 && slot < LAYER_COUNT ? layerColors[slot] : -1;
    }

    public void setLayerColor(int slot, int color) {
        if (slot >= 0 && slot < LAYER_COUNT) layerColors[slot] = color;
    }

    public ItemStack getCosmetic(FamiliarCosmeticSlot slot) {
        return cosmetics.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setCosmetic(FamiliarCosmeticSlot slot, ItemStack stack) {
        cosmetics.put(slot, stack.copy());
    }

    public void setIsImpostor(boolean impostor) {
        this.impostor = impostor;
    }

    public boolean getIsSitting() {
        return isInSittingPose();
    }

    /** How far the compendium and photo previews lift the model; 0 keeps it on its feet. */
    public float getCompendiumPreviewOffsetY() {
        return 0.0F;
    }

    /** A fresh familiar meeting its owner: it is tamed to them and stands ready. */
    public void onAdoptedBy(ServerPlayer owner) {
        setTame(true, true);
        setOwnerUUID(owner.getUUID());
        setOrderedToSit(false);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animatableCache;
    }

    /**
     * A familiar dying while its owner is online leaves the owner's roster and summoned list, so
     * hatching its recalled egg later does not pop it as a duplicate, and is kept for recall.
     */
    @Override
    public void die(DamageSource source) {
        MinecraftServer server = getServer();
        ServerPlayer owner = server == null || getOwnerUUID() == null ? null
                : server.getPlayerList().getPlayer(getOwnerUUID());
        if (owner != null) {
            FamiliarRoster roster = FamiliarRoster.of(owner);
            roster.removeFamiliar(getUUID());
            FamiliarRecall.recordDeath(this, owner);
            FamiliarManager.markFamiliarAsDead(getUUID());
            FamiliarManager.syncFamiliarData(owner, roster);
        }
        super.die(source);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Impostor", impostor);
        tag.putIntArray("LayerColors", layerColors);
        cosmetics.forEach((slot, stack) -> {
            if (!stack.isEmpty()) tag.put(cosmeticKey(slot), stack.save(registryAccess()));
        });
        if (eggColor != null) {
            tag.putInt("EggColor", eggColor.color());
            tag.putInt("EggColorLayer", eggColor.layerSlot());
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        impostor = tag.getBoolean("Impostor");
        int[] colors = tag.getIntArray("LayerColors");
        for (int slot = 0; slot < LAYER_COUNT; slot++) {
            layerColors[slot] = slot < colors.length ? colors[slot] : -1;
        }
        for (FamiliarCosmeticSlot slot : FamiliarCosmeticSlot.values()) {
            cosmetics.put(slot, ItemStack.parseOptional(registryAccess(), tag.getCompound(cosmeticKey(slot))));
        }
        eggColor = tag.contains("EggColor") ? new EggColor(tag.getInt("EggColor"), tag.getInt("EggColorLayer")) : null;
    }

    private static String cosmeticKey(FamiliarCosmeticSlot slot) {
        return "Cosmetic_" + slot.name().toLowerCase(Locale.ROOT);
    }
}
