// Stand-in for Minecraft (not served here).
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IItemExtension;

public class Item implements ItemLike, IItemExtension {
    private final int maxStackSize;
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        rarity = properties.rarity;
        fireResistant = properties.fireResistant;
    }

    @Override
    public Item asItem() { return this; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public boolean isFireResistant() { return fireResistant; }

    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? "item.unregistered" : key.toLanguageKey("item");
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Always passes here; Minecraft's Item starts eating when the stack has food properties.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /**
     * Always false here; Minecraft's Item shows the glint on an enchanted stack.
     */
    public boolean isFoil(ItemStack stack) { return false; }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) { return true; }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? super.toString() : key.toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties fireResistant() {
            fireResistant = true;
            return this;
        }
    }
}
