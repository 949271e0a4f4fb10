/*
 * Registers one familiar entity type, one bed block and the bed's block entity type through
 * deferred registers that only take effect once the constructor binds them to the mod bus, and
 * gives the familiar a GeckoLib renderer. The main method then runs one scripted session. It
 * starts a game with the library and this mod, places the bed and uses a typed egg on it. It runs
 * enough ticks for the egg to hatch, finds the familiar through the player's roster, and
 * photographs it with the camera, printing each result.
 */
package net.fentarel.familiarslib.example;

import java.util.UUID;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.block.entity.AbstractFamiliarBedBlockEntity;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * A content mod in miniature: it registers one familiar and one bed the way a mod built on
 * familiarslib does, then plays one pass in the stand-in host (see README): a typed egg placed
 * on the bed hatches, and the camera photographs the familiar.
 */
@Mod(ExampleMain.MOD_ID)
public class ExampleMain {
    /**
     * Namespace for every id this mod registers, and for the model, texture and animation paths
     * that ExampleModel resolves.
     */
    public static final String MOD_ID = "familiarslib_example";

    /**
     * These three registers hold only suppliers until the constructor registers them on the mod
     * bus; nothing here exists in the game registries before then.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);

    /**
     * The hitbox is 0.6 blocks wide and 0.8 tall; the id given to build matches the registry name.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ExampleFamiliar>> FAMILIAR = ENTITY_TYPES.register(
            "example_familiar", () -> EntityType.Builder.of(ExampleFamiliar::new, MobCategory.CREATURE)
                    .sized(0.6F, 0.8F).build("example_familiar"));
    /**
     * noOcclusion keeps this block from culling the faces of the blocks next to it.
     */
    public static final DeferredBlock<ExampleBedBlock> BED =
            BLOCKS.register("example_bed", () -> new ExampleBedBlock(BlockBehaviour.Properties.of().noOcclusion()));
    /**
     * The supplier reads BED.get(), so it relies on the block being registered before block entity
     * types are built; BED is the only block this entity type is valid for.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ExampleBed>> BED_ENTITY = BLOCK_ENTITIES.register(
            "example_bed", () -> BlockEntityType.Builder.of(ExampleBed::new, BED.get()).build(null));

    /**
     * The loader passes in the mod bus; the three registers and the renderer listener are all
     * attached to it here.
     */
    public ExampleMain(IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
        BLOCKS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        // Renderers are client-side and are registered by event, so the entity type is only looked
        // up once that event fires.
        modBus.addListener((EntityRenderersEvent.RegisterRenderers event) ->
                event.registerEntityRenderer(FAMILIAR.get(), context -> new GeoEntityRenderer<>(context, new ExampleModel())));
    }

    public static class ExampleFamiliar extends AbstractSpellCastingPet {
        /**
         * One looping idle clip, reused by every familiar of this type.
         */
        private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.example_familiar.idle");

        public ExampleFamiliar(EntityType<? extends ExampleFamiliar> type, Level level) {
            super(type, level);
        }

        @Override
        protected int getDefaultEggColor() {
            // RGB shell colour of this species' eggs, replacing the library default 0xFDF5E0 that
            // getEggColor falls back to while a familiar has no EggColor of its own; the egg tint
            // handler ORs in full alpha.
            return 0x7FB2E5;
        }

        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
            // Controller "main" with a 0-tick transition; every frame it asks for IDLE and
            // continues, so the familiar always plays the idle loop.
            controllers.add(new AnimationController<>(this, "main", 0, state -> state.setAndContinue(IDLE)));
        }
    }

    public static class ExampleModel extends GeoModel<ExampleFamiliar> {
        @Override
        public ResourceLocation getModelResource(ExampleFamiliar familiar) {
            // Each of these three paths is resolved under assets/familiarslib_example.
            return ResourceLocation.fromNamespaceAndPath(MOD_ID, "geo/example_familiar.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(ExampleFamiliar familiar) {
            return ResourceLocation.fromNamespaceAndPath(MOD_ID, "textures/entity/example_familiar.png");
        }

        @Override
        public ResourceLocation getAnimationResource(ExampleFamiliar familiar) {
            return ResourceLocation.fromNamespaceAndPath(MOD_ID, "animations/example_familiar.animation.json");
        }
    }

    public static class ExampleBedBlock extends Block implements EntityBlock {
        public ExampleBedBlock(Properties properties) {
            super(properties);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new ExampleBed(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
            // Clients get no ticker, so hatching runs only on the server. The cast holds because
            // newBlockEntity always creates an ExampleBed, and serverTick itself only acts on
            // ticks whose game time is a multiple of CHECK_INTERVAL.
            return level.isClientSide ? null : (l, pos, s, be) ->
                    AbstractFamiliarBedBlockEntity.serverTick(l, pos, s, (AbstractFamiliarBedBlockEntity) be);
        }
    }

    public static class ExampleBed extends AbstractFamiliarBedBlockEntity {
        public ExampleBed(BlockPos pos, BlockState state) {
            // Looks up the registered type on each construction, so beds can only be made after
            // registration has finished.
            super(BED_ENTITY.get(), pos, state);
        }
    }

    public static void main(String[] args) {
        // Starts a game session with both the library and this mod loaded; the rest of main drives
        // it step by step.
        IntegratedServer game = IntegratedServer.start("Dev", FamiliarsLib.class, ExampleMain.class);
        // Lists the item ids in the library's namespace, showing its registers were bound.
        System.out.println("Loaded familiarslib, items: " + BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.getNamespace().equals(FamiliarsLib.MOD_ID)).toList());
        ServerPlayer player = game.player;
        // Flag 3 both notifies neighbours and sends the change to clients. The bed sits three
        // blocks from where the player is moved, so it is within reach for useItemOn.
        BlockPos bedPos = new BlockPos(3, 64, 0);
        game.level.setBlock(bedPos, BED.get().defaultBlockState(), 3);
        game.moveTo(0.5, 64, 0.5);

        // A typed egg carries FAMILIAR as its species, so the hatch yields an ExampleFamiliar.
        player.setItemInHand(InteractionHand.MAIN_HAND, FamiliarEggItem.typedEgg(FAMILIAR.get()));
        System.out.println("Egg: " + player.getMainHandItem().getHoverName().getString());
        game.useItemOn(InteractionHand.MAIN_HAND, bedPos);
        // Prints whether the bed now holds an egg, which shows the use was accepted.
        System.out.println("Egg placed on the bed: " + ((AbstractFamiliarBedBlockEntity) game.level.getBlockEntity(bedPos)).isBedTaken());
        // The hatch check runs only when game time is a multiple of 20. Running 6000 + 20 = 6020
        // ticks (the long constant cast to int) guarantees a check after incubation completes: an
        // egg placed at tick t is done at t + 6000, and the next multiple of 20 is at most t +
        // 6020.
        game.runTicks((int) AbstractFamiliarBedBlockEntity.INCUBATION_TICKS + AbstractFamiliarBedBlockEntity.CHECK_INTERVAL);
        player.receivedMessages.forEach(message -> System.out.println("Message: " + message.getString()));

        // The hatched familiar is found through the roster's selected id and then looked up in the
        // level by UUID.
        FamiliarRoster roster = FamiliarRoster.of(player);
        UUID selected = roster.getSelectedFamiliarId();
        AbstractSpellCastingPet familiar = (AbstractSpellCastingPet) game.level.getEntity(selected);
        System.out.println("Roster: " + roster.getSummonedFamiliarCount() + " summoned, selected "
                + familiar.getDisplayName().getString() + " at " + familiar.position()
                + " with " + familiar.getHealth() + "/" + familiar.getMaxHealth() + " health");

        // The camera goes into the first hotbar slot, which is the main hand by default. Slot 1
        // gets two sheets of paper.
        player.getInventory().items.set(0, new ItemStack(FItemRegistry.FAMILIAR_CAMERA.get()));
        player.getInventory().items.set(1, new ItemStack(Items.PAPER, 2));
        // Aims the player's view at the centre of the familiar's hitbox, so both clicks below
        // target it.
        game.lookAt(familiar.getBoundingBox().getCenter());
        // Each click is followed by a tick, so the server processes one action before the next one
        // arrives.
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick();
        game.attackClick();
        game.tick();
        // Scans the whole main inventory, since the photo may land in any free slot.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(FItemRegistry.FAMILIAR_PHOTO.get())) System.out.println("Photo: " + stack.getHoverName().getString());
        }
        // Slot 1 started with 2 paper, so this count shows how many sheets the photo used.
        System.out.println("Paper left: " + player.getInventory().items.get(1).getCount());
    }
}
