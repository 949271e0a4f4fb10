package net.fentarel.familiarslib.item.camera;

import java.util.List;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/**
 * The viewfinder: a held lens used like a spyglass. Looking down it plays the spyglass sounds and the
 * {@link UseAnim#SPYGLASS} hold.
 *
 * <p>Taking the shot happens on the server in {@link #takePhoto}, which re-checks the target before
 * cutting the card.
 */
public class FamiliarCameraItem extends Item {
    /** How long one look through the lens may last, in ticks. */
    public static final int USE_DURATION = 1200;
    /** Ticks between shots. */
    public static final int COOLDOWN_TICKS = 20;

    public FamiliarCameraItem() {
        super(new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.playSound(SoundEvents.SPYGLASS_USE, 1.0F, 1.0F);
        player.awardStat(Stats.ITEM_USED.get(this));
        // This only starts the held use that drives the duration and the spyglass hold. No
        // photograph is taken here.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // At 20 ticks per second this is one minute, after which finishUsingItem runs.
        return USE_DURATION;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPYGLASS;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Only the closing sound; a use running out never takes a photograph.
        entity.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
        return stack;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Letting go early also only plays the sound. Shots arrive through takePhoto alone.
        entity.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.familiarslib.familiar_camera.usage_zoom").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.familiarslib.familiar_camera.usage_shoot").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.familiarslib.familiar_camera.usage_paper").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Left-clicking a block with the camera never starts breaking it.
        return false;
    }

    public static boolean isCamera(ItemStack stack) {
        return stack.getItem() instanceof FamiliarCameraItem;
    }

    /** The camera being aimed, preferring the item in use over the main hand. */
    public static ItemStack activeCamera(Player player) {
        // The item in use may be in the off hand. An off-hand camera counts only while it is being
        // used.
        if (player.isUsingItem() && isCamera(player.getUseItem())) return player.getUseItem();
        ItemStack main = player.getMainHandItem();
        return isCamera(main) ? main : ItemStack.EMPTY;
    }

    // --- Photo paper -------------------------------------------------------------------------

    public static boolean isPhotoPaper(ItemStack stack) {
        // Any plain paper serves as photo paper.
        return stack.is(Items.PAPER);
    }

    /** Paper in the main inventory, or {@code -1} in creative, where it never runs out. */
    public static int paperCount(Player player) {
        // Callers must read a negative count as unlimited, not as empty.
        if (player.getAbilities().instabuild) return -1;
        int count = 0;
        // Only the main inventory slots are counted, so paper in the off hand or armour slots is
        // ignored.
        for (ItemStack stack : player.getInventory().items) {
            if (isPhotoPaper(stack)) count += stack.getCount();
        }
        return count;
    }

    /** Takes one sheet of paper from the main inventory; always succeeds in creative. */
    private static boolean consumePaper(Player player) {
        if (player.getAbilities().instabuild) return true;
        // The sheet is taken from the first paper stack in slot order, matching the slots
        // paperCount sums.
        for (ItemStack stack : player.getInventory().items) {
            if (isPhotoPaper(stack)) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }

    // --- The shot ----------------------------------------------------------------------------

    /**
     * Cuts a photograph of the given familiar, if the shot checks out. The client's {@code aimOffset}
     * decides which part of the model the lens centres and is clamped; whether the familiar was
     * actually in frame is decided here.
     */
    public static void takePhoto(ServerPlayer player, int entityId, Vector3f aimOffset, FamiliarPose pose) {
        ItemStack camera = activeCamera(player);
        // The cooldown is keyed by item, so every camera shares it.
        if (camera.isEmpty() || player.getCooldowns().isOnCooldown(camera.getItem())) return;

        // The entity id comes from the client. It must resolve to a familiar in this level and
        // pass the server's own check against the clamped box.
        if (!(player.serverLevel().getEntity(entityId) instanceof AbstractSpellCastingPet familiar)
                || !CameraTargeting.isValidShot(player, familiar, CameraTargeting.seenBox(familiar, aimOffset))) {
            // A hint on the action bar tells the player why no photo was taken.
            player.displayClientMessage(Component.translatable("message.familiarslib.camera.no_subject"), true);
            return;
        }

        // Paper is taken only after the subject checks out, so a rejected shot costs nothing.
        if (!consumePaper(player)) {
            player.displayClientMessage(Component.translatable("message.familiarslib.camera.no_paper"), true);
            return;
        }

        ItemStack photo = new ItemStack(FItemRegistry.FAMILIAR_PHOTO.get());
        photo.set(ComponentRegistry.FAMILIAR_PHOTO.get(), FamiliarPhoto.capture(familiar, pose.sanitized(), player));
        // With a full inventory, the photo is dropped at the player instead of being lost (add()
        // would void it for a creative player).
        player.getInventory().placeItemBackInInventory(photo);

        // The cooldown starts only after a photo is made. A shot refused for no subject or no
        // paper can be retried at once.
        player.getCooldowns().addCooldown(camera.getItem(), COOLDOWN_TICKS);
        // A null player here means nearby listeners, including the photographer, hear it.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, SoundSource.PLAYERS, 1.0F, 1.3F);
    }
}
