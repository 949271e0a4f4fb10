// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public final List<Component> receivedMessages = new ArrayList<>();
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    private final GameProfile profile;
    private Inventory inventory = new Inventory(this);
    private Abilities abilities = new Abilities();
    private ItemCooldowns cooldowns = new ItemCooldowns();
    private Use use = new Use();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    protected void shareStateWith(Player other) {
        inventory = other.inventory;
        abilities = other.abilities;
        cooldowns = other.cooldowns;
        use = other.use;
    }

    private static final class Use {
        InteractionHand hand;
        int remaining;
    }

    public GameProfile getGameProfile() { return profile; }

    @Override
    public Component getName() { return Component.literal(profile.getName()); }

    @Override
    public float getEyeHeight() { return 1.62F; }

    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        use.hand = hand;
        use.remaining = stack.getItem().getUseDuration(stack, this);
    }

    public boolean isUsingItem() { return use.hand != null; }

    public ItemStack getUseItem() { return isUsingItem() ? getItemInHand(use.hand) : ItemStack.EMPTY; }

    /**
     * Only records the message and ignores actionBar; Minecraft shows it in chat or above the
     * hotbar.
     */
    public void displayClientMessage(Component message, boolean actionBar) { receivedMessages.add(message); }

    /**
     * Counted here, whereas Minecraft's Player ignores stats and only its server subclass records
     * them.
     */
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack.copy());
        stack.setCount(0);
        level().addFreshEntity(entity);
        return entity;
    }

    @Override
    public void tick() {
        cooldowns.tick();
        if (isUsingItem() && --use.remaining <= 0) {
            ItemStack stack = getUseItem();
            InteractionHand hand = use.hand;
            use.hand = null;
            setItemInHand(hand, stack.getItem().finishUsingItem(stack, level(), this));
        }
    }
}
