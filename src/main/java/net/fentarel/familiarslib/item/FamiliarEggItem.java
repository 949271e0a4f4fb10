package net.fentarel.familiarslib.item;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.fentarel.familiarslib.block.entity.AbstractFamiliarBedBlockEntity;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.fentarel.familiarslib.util.familiars.FamiliarEggColors;
import net.fentarel.familiarslib.util.familiars.FamiliarRecall;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * An egg that holds a familiar.
 * <p>
 * Three forms:
 * <ul>
 *   <li><b>Empty</b> — nothing bound, no type. Used in the air, it opens the recall list.</li>
 *   <li><b>Typed</b> — no individual, just an entity type.</li>
 *   <li><b>Bound</b> — holds a specific familiar.</li>
 * </ul>
 * <p>
 * Typed and bound eggs are placed on a free familiar bed.
 */
public class FamiliarEggItem extends Item {

    /**
     * One egg per stack, so each keeps its own bound or typed component.
     */
    public FamiliarEggItem() {
        super(new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.RARE)
                .fireResistant()
        );
    }

    /**
     * Bound means the BOUND_FAMILIAR component is present; FAMILIAR_TYPE is not checked.
     */
    public static boolean isBound(ItemStack stack) {
        return stack.has(ComponentRegistry.BOUND_FAMILIAR);
    }

    /** @return the egg's type, if it has one. */
    public static Optional<EntityType<?>> familiarType(ItemStack stack) {
        ResourceLocation id = stack.get(ComponentRegistry.FAMILIAR_TYPE);
        if (id == null) return Optional.empty();
        // A type ID not in the registry yields empty, so such an egg behaves as if it had no type.
        return BuiltInRegistries.ENTITY_TYPE.getOptional(id);
    }

    /** An egg that knows what will hatch out of it. */
    public static ItemStack typedEgg(EntityType<?> type) {
        ItemStack stack = new ItemStack(FItemRegistry.FAMILIAR_EGG.get());
        stack.set(ComponentRegistry.FAMILIAR_TYPE, BuiltInRegistries.ENTITY_TYPE.getKey(type));
        return stack;
    }

    /**
     * An egg holding this familiar.
     * <p>
     * A fresh familiar with a known type comes back as a typed egg; any other goes in whole.
     */
    public static ItemStack boundEgg(BoundFamiliar familiar) {
        // A fresh familiar with a registered type turns back into a typed egg, dropping its ID,
        // owner and colour; placing it again makes a new ID and takes the placing player as owner.
        // With an unknown type it stays bound, keeping all its data.
        if (familiar.fresh()) {
            ResourceLocation typeId = familiar.type();
            Optional<EntityType<?>> type = typeId == null ? Optional.empty()
                    : BuiltInRegistries.ENTITY_TYPE.getOptional(typeId);
            if (type.isPresent()) return typedEgg(type.get());
        }

        ItemStack stack = new ItemStack(FItemRegistry.FAMILIAR_EGG.get());
        stack.set(ComponentRegistry.BOUND_FAMILIAR, familiar);
        return stack;
    }

    /** Shell colour for the egg — the bound familiar's own, or its type's default. */
    public static int eggColor(ItemStack stack, @Nullable Level level) {
        BoundFamiliar bound = stack.get(ComponentRegistry.BOUND_FAMILIAR);
        // A bound familiar's own colour wins over its type's default.
        if (bound != null) return bound.color();

        return familiarType(stack)
                .map(type -> FamiliarEggColors.defaultColor(type, level))
                .orElse(0xFDF5E0);
    }

    /** Used in the air, an empty egg opens the recall list; a filled one points the player to a bed. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Only empty eggs open the list; the client also returns success so both sides agree.
        if (!isBound(stack) && familiarType(stack).isEmpty()) {
            if (player instanceof ServerPlayer serverPlayer) {
                FamiliarRecall.openRecallList(serverPlayer);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        if (player instanceof ServerPlayer serverPlayer) {
            actionBar(serverPlayer, Component.translatable("message.familiarslib.familiar_egg.place_on_bed")
                    .withStyle(ChatFormatting.YELLOW));
        }
        // Filled eggs do nothing in the air; they must be used on a bed.
        return InteractionResultHolder.fail(stack);
    }

    /** Onto a free familiar bed — the egg is placed on it. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        ItemStack stack = context.getItemInHand();
        Level level = context.getLevel();
        Player player = context.getPlayer();

        boolean bound = isBound(stack);
        Optional<EntityType<?>> type = familiarType(stack);
        // Empty eggs cannot be placed.
        if (!bound && type.isEmpty() || player == null) {
            return InteractionResult.PASS;
        }

        // Only familiar beds accept eggs.
        if (!(level.getBlockEntity(context.getClickedPos()) instanceof AbstractFamiliarBedBlockEntity bed)) {
            return InteractionResult.PASS;
        }

        // Checked on both sides; only the server sends the message.
        if (bed.isBedTaken()) {
            if (player instanceof ServerPlayer serverPlayer) {
                actionBar(serverPlayer, Component.translatable("message.familiarslib.familiar_egg.bed_taken")
                        .withStyle(ChatFormatting.RED));
            }
            return InteractionResult.FAIL;
        }

        // Only the server places the egg and consumes the item; the client just reports success.
        if (!level.isClientSide) {
            // A bound egg keeps its original owner and colour; a typed egg becomes a fresh
            // familiar owned by the placing player, with the type's default colour.
            BoundFamiliar egg = bound
                    ? stack.get(ComponentRegistry.BOUND_FAMILIAR)
                    : BoundFamiliar.fresh(BuiltInRegistries.ENTITY_TYPE.getKey(type.get()),
                            player.getUUID(), FamiliarEggColors.defaultColor(type.get(), level));

            bed.placeEgg(egg, level.getGameTime());
            stack.shrink(1);
            level.playSound(null, context.getClickedPos(), SoundEvents.SNIFFER_EGG_PLOP,
                    SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Never shows the enchantment glint. */
    @Override
    public boolean isFoil(ItemStack stack) {
        return false;
    }

    /** Typed eggs are named after their familiar type. */
    @Override
    public Component getName(ItemStack stack) {
        Optional<EntityType<?>> type = familiarType(stack);
        if (type.isPresent()) {
            return Component.translatable("item.familiarslib.familiar_egg.typed", type.get().getDescription());
        }
        return super.getName(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        BoundFamiliar bound = stack.get(ComponentRegistry.BOUND_FAMILIAR);

        // Bound eggs show the held familiar's name and stop; type lines are not added even if
        // FAMILIAR_TYPE is also set.
        if (bound != null) {
            tooltip.add(Component.translatable("item.familiarslib.familiar_egg.holds",
                    FamiliarRecall.familiarName(bound.data())).withStyle(ChatFormatting.LIGHT_PURPLE));
            tooltip.add(Component.translatable("item.familiarslib.familiar_egg.usage_bound")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        Optional<EntityType<?>> type = familiarType(stack);
        if (type.isPresent()) {
            tooltip.add(Component.translatable("item.familiarslib.familiar_egg.typed_desc",
                    type.get().getDescription()).withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("item.familiarslib.familiar_egg.usage_bound")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        tooltip.add(Component.translatable("item.familiarslib.familiar_egg.desc").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.familiarslib.familiar_egg.usage").withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * A bound egg never despawns. Empty and typed eggs are ordinary items.
     */
    @Override
    public int getEntityLifespan(ItemStack stack, Level level) {
        // An Integer.MAX_VALUE lifespan keeps a dropped bound egg from despawning.
        return isBound(stack) ? Integer.MAX_VALUE : super.getEntityLifespan(stack, level);
    }

    @Override
    public boolean canBeHurtBy(ItemStack stack, DamageSource source) {
        if (isBound(stack)) {
            // Only damage that bypasses invulnerability destroys a bound egg.
            return source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
        }
        return super.canBeHurtBy(stack, source);
    }

    private static void actionBar(ServerPlayer player, Component message) {
        player.connection.send(new ClientboundSetActionBarTextPacket(message));
    }
}
