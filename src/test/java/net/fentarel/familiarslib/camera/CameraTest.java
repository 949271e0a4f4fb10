/*
 * Exercises the familiar camera item end to end on the test host: zoom and viewfinder HUD, taking
 * photos, photo tooltips, drawing a photo in an item frame and as an item, replaying a recorded
 * pose onto bones, refused shots, targeting limits and pose caps. Each test first runs start(). It
 * puts the camera in slot 0 and three paper in slot 1, then places an owned familiar six blocks
 * ahead along +Z. It aims the player at the familiar's centre and renders the familiar once. The
 * shoot() helper is an attack click followed by one tick. The photo() helper reads slot 2, where
 * the first photo lands while slots 2 and up are empty.
 */
package net.fentarel.familiarslib.camera;

import static net.fentarel.familiarslib.TestHost.*;
import static net.fentarel.familiarslib.item.camera.CameraTargeting.*;
import static net.fentarel.familiarslib.registry.FItemRegistry.*;
import static net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import io.netty.buffer.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;
import net.fentarel.familiarslib.*;
import net.fentarel.familiarslib.client.camera.*;
import net.fentarel.familiarslib.client.photo.*;
import net.fentarel.familiarslib.entity.*;
import net.fentarel.familiarslib.item.camera.*;
import net.fentarel.familiarslib.item.camera.FamiliarPose.BonePose;
import net.fentarel.familiarslib.network.*;
import net.fentarel.familiarslib.registry.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.server.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.animation.state.BoneSnapshot;
import software.bernie.geckolib.cache.object.*;

class CameraTest {
    Minecraft minecraft = Minecraft.getInstance();
    /**
     * A point behind the player (z -9, while the familiar stands at z 6.5), used to aim where no
     * familiar can be in view.
     */
    static final Vec3 AWAY = new Vec3(.5, 65, -9);
    /**
     * A field initialiser, so it runs once for each test instance; together with start() this
     * gives each test a freshly started game.
     */
    IntegratedServer game = startGame();
    AbstractSpellCastingPet familiar;

    @BeforeEach
    void start() {
        minecraft.options.setCameraType(CameraType.FIRST_PERSON);
        Screen.shiftDown = false;
        inventory().set(0, new ItemStack(FAMILIAR_CAMERA.get()));
        inventory().set(1, new ItemStack(Items.PAPER, 3));
        game.moveTo(.5, 64, .5);
        game.runTicks(6);
        familiar = spawnOwnedFamiliar(game);
        familiar.moveTo(.5, 64, 6.5, 0, 0);
        game.lookAt(familiar.getBoundingBox().getCenter());
        render(familiar);
    }

    void render(Entity entity) {
        // The buffer source keeps every vertex it has been given, so clearing first lets each
        // call's count start at zero; photoInFrameAndItem compares counts from two separate
        // renders.
        minecraft.renderBuffers().bufferSource().vertices.clear();
        minecraft.getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 0, new PoseStack(), minecraft.renderBuffers().bufferSource(), 0);
    }

    List<ItemStack> inventory() { return game.player.getInventory().items; }

    void shoot() { game.attackClick(); game.tick(); }

    ItemStack photo() { return inventory().get(2); }

    /**
     * Fills the 480x270 canvas with opaque black first, so any pixel the HUD leaves untouched
     * reads 0xFF000000, which zoom's centre-pixel check depends on.
     */
    TextRecordingGraphics renderGui() {
        TextRecordingGraphics graphics = new TextRecordingGraphics(480, 270);
        graphics.fill(0, 0, 480, 270, 0xFF000000);
        minecraft.renderGui(graphics, runsNormally -> 0);
        return graphics;
    }

    @Test
    void zoom() {
        game.useItem(MAIN_HAND);
        game.tick();
        // In first person, holding use on the camera brings the FOV modifier down to 0.2.
        assertEquals(.2f, minecraft.computeFovModifier(1));
        // With 0.5 as input the expected turn is (0.25 - 0.2) / 0.6 ≈ 0.0833.
        assertEquals((.25 - .2) / .6, minecraft.calculatePlayerTurn(.5), 1e-9);
        assertFalse(minecraft.renderHand());
        // Nothing is drawn at the screen's centre pixel (237, 135), so it stays the black fill
        // from renderGui.
        assertEquals(0xFF000000, renderGui().image().getRGB(237, 135));
        minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // In third person the same zoom leaves the FOV unchanged.
        assertEquals(1, minecraft.computeFovModifier(1));
    }

    @Test
    void viewfinder() throws Exception {
        game.useItem(MAIN_HAND);
        game.tick();
        TextRecordingGraphics viewfinder = renderGui();
        BufferedImage image = viewfinder.image();
        // Saves the rendered viewfinder under target/ so the picture can be looked at after the
        // run.
        ImageIO.write(image, "png", new File("target/camera-viewfinder.png"));
        assertEquals(List.of("REC", "Paper: 3", "Example Familiar", "Left-click to take the photo"), viewfinder.texts);
        assertEquals(List.of(0xDDFFFFFF, 0xDDFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF), viewfinder.textColors);
        // The pixel at (231, 123) is green while a familiar is framed, and (30, 30) shows the same
        // red used later for "Paper: 0".
        assertEquals(List.of(0xFFDDDDDD, 0xFF7CFC7C, 0xFFFF3B3B), List.of(image.getRGB(40, 23), image.getRGB(231, 123), image.getRGB(30, 30)));
        shoot();
        // Right after a shot the pixel at (1, 1) is light grey (0xC8); three ticks later it is
        // darker (0x64).
        assertEquals(0xFFC8C8C8, renderGui().image().getRGB(1, 1));
        game.runTicks(3);
        assertEquals(0xFF646464, renderGui().image().getRGB(1, 1));
        game.lookAt(AWAY);
        game.runTicks(3);
        viewfinder = renderGui();
        // Aimed away from the familiar, the framing pixel falls back from green to the neutral
        // 0xDDDDDD.
        assertEquals(0xFFDDDDDD, viewfinder.image().getRGB(231, 123));
        assertEquals(List.of("Point the lens at a familiar", 0xFFFFFFFF), List.of(viewfinder.texts.get(2), viewfinder.textColors.get(2)));
        game.player.getAbilities().instabuild = true;
        viewfinder = renderGui();
        // With instabuild set the paper count shows as ∞ and keeps the normal translucent white.
        assertEquals(List.of("Paper: ∞", 0xDDFFFFFF), List.of(viewfinder.texts.get(1), viewfinder.textColors.get(1)));
        game.player.getAbilities().instabuild = false;
        inventory().set(1, ItemStack.EMPTY);
        viewfinder = renderGui();
        // With no paper left, the count reads 0 and turns the same red as the pixel checked at
        // (30, 30).
        assertEquals(List.of("Paper: 0", 0xFFFF3B3B), List.of(viewfinder.texts.get(1), viewfinder.textColors.get(1)));
    }

    @Test
    void shotGivesPhoto() {
        familiar.setCustomName(Component.literal("Mochi"));
        // A bone name past the packet's cap is cut before the shot is sent.
        familiar.getAnimatableInstanceCache().getManagerForId(familiar.getId()).getBoneSnapshotCollection()
                .put("b".repeat(99), new BoneSnapshot(new GeoBone(null, "b".repeat(99))));
        // The first shot takes one of the three paper and puts the photo in slot 2, the first
        // empty slot.
        shoot();
        assertEquals("Photo of Mochi", photo().getHoverName().getString());
        // The 99-character bone name comes out cut to 96 characters.
        assertEquals("b".repeat(96), photo().get(ComponentRegistry.FAMILIAR_PHOTO).pose().bones().get(0).name());
        assertEquals(2, inventory().get(1).getCount());
        assertEquals(SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, game.level.playedSounds.get(0).sound());
        shoot();
        game.runTicks(18);
        // The shot fired during the cooldown took no paper; the count is still 2 after 18 more
        // ticks.
        assertEquals(2, inventory().get(1).getCount());
        // The cooldown is still reported at this point, yet the shot on the next line goes through
        // and takes a paper.
        assertTrue(game.player.getCooldowns().isOnCooldown(FAMILIAR_CAMERA.get()));
        // Slots 2 to 35 cover the rest of the 36-slot main inventory, so the next photo has
        // nowhere to go.
        for (int slot = 2; slot < 36; slot++) inventory().set(slot, new ItemStack(Items.IRON_SWORD));
        shoot();
        assertEquals(1, inventory().get(1).getCount());
        // With the inventory full, the photo is dropped as an item entity inside the player's box.
        assertTrue(game.level.getEntitiesOfClass(ItemEntity.class, game.player.getBoundingBox()).get(0).getItem().is(FAMILIAR_PHOTO.get()));
    }

    @Test
    void photoTooltip() {
        familiar.setCustomName(Component.literal("Mochi"));
        familiar.setLayerColor(0, 0x3A7F00);
        familiar.setLayerColor(2, 0xFF0000);
        familiar.setCosmetic(HAT, new ItemStack(Items.LEATHER_HELMET));
        familiar.setCosmetic(WEAPON, new ItemStack(Items.IRON_SWORD));
        // Day time 50000 gives 50000 / 24000 = 2 full days, shown as "day 3".
        game.level.setDayTime(50000);
        shoot();
        // Layer 0 is labelled Fur, unset layer 1 reads "Eyes: original", and layer 2 is shown
        // one-based as "Layer 3".
        assertEquals(List.of("Example Familiar", "Owner: Tester", "Colours", "  Fur: ■ #3A7F00", "  Eyes: original",
                "  Layer 3: ■ #FF0000", "Hat: item.minecraft.leather_helmet", "Weapon: item.minecraft.iron_sword",
                "Pose: Idle", "Taken by Tester on day 3", "Hold Shift for the pose details"), tooltipLines(photo()));
        Screen.shiftDown = true;
        assertEquals(List.of("  main:animation.example_familiar.idle", "3 bones, head yaw 0, pitch 0"), tooltipLines(photo()).subList(9, 11));
        FamiliarPhoto taken = photo().get(ComponentRegistry.FAMILIAR_PHOTO);
        // Rewrites the stored photo with FamiliarPose.EMPTY while keeping its type, appearance and
        // info.
        photo().set(ComponentRegistry.FAMILIAR_PHOTO, new FamiliarPhoto(taken.entityType(), taken.appearance(), FamiliarPose.EMPTY, taken.info()));
        assertEquals("Pose: Unknown", tooltipLines(photo()).get(8));
        // Sitting wins over the idle animation that is still recorded.
        familiar.setInSittingPose(true);
        // Waits out the cooldown so the second shot is not refused.
        game.runTicks(FamiliarCameraItem.COOLDOWN_TICKS);
        shoot();
        // The second photo lands in slot 3 because slot 2 still holds the first.
        assertEquals("Pose: Sitting", tooltipLines(inventory().get(3)).get(8));
    }

    @Test
    void photoInFrameAndItem() {
        familiar.setLayerColor(1, 0xFF);
        familiar.setCosmetic(HAT, new ItemStack(Items.LEATHER_HELMET));
        shoot();
        ItemStack stack = photo();
        FamiliarPhoto taken = stack.get(ComponentRegistry.FAMILIAR_PHOTO);
        assertEquals("Photo of Example Familiar", stack.getHoverName().getString());
        ItemFrame frame = EntityType.ITEM_FRAME.create(game.level);
        frame.setItem(stack);
        frame.setRotation(1);
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        ResourceLocation print = FamiliarsLib.id("textures/block/photo_print.png");
        render(frame);
        // The first frame render draws just 4 vertices, and every print-texture vertex sits at |x|
        // = 0.3125.
        assertEquals(4, buffers.vertices.size());
        buffers.vertices(print).forEach(vertex -> assertEquals(.3125, Math.abs(vertex.x), 1e-6));
        // After renderFrame, the same frame renders 8 vertices, 4 of them on the photo's own
        // texture from PhotoTextures.
        minecraft.renderFrame();
        AbstractSpellCastingPet display = PhotoDisplays.displayFor(taken);
        // The preview familiar built from the photo carries the photo's layer colour, hat and
        // pose.
        assertEquals(List.of(0xFF, true, taken.pose()),
                List.of(display.getLayerColor(1), display.getCosmetic(HAT).is(Items.LEATHER_HELMET), PhotoPoses.get(display)));
        // A familiar of the world that has the preview's id (made by another side's counter) keeps its own pose.
        familiar.setId(display.getId());
        assertNull(PhotoPoses.get(familiar));
        ResourceLocation textureId = PhotoTextures.get(taken).id();
        render(frame);
        GuiGraphics itemGraphics = new GuiGraphics(16, 16);
        itemGraphics.renderItem(stack, 0, 0);
        // The item in a GUI slot is drawn with 8 vertices as well.
        assertEquals(List.of(8, 4, 8), List.of(buffers.vertices.size(), buffers.vertices(textureId).size(), itemGraphics.bufferSource().vertices.size()));
    }

    @Test
    void photoPoseOntoBones() {
        AnimationProcessor<?> processor = new AnimationProcessor<>();
        GeoBone head = new GeoBone(null, "head"), body = new GeoBone(null, "body");
        processor.registerGeoBone(head);
        processor.registerGeoBone(body);
        Vector3f twos = new Vector3f(2);
        // "wing" has no registered bone, so applying the pose leaves the processor unchanged for
        // it.
        PhotoPoses.apply(processor, new FamiliarPose(0, 0, false, List.of(),
                List.of(new BonePose("wing", twos, twos, twos), new BonePose("head", new Vector3f(1, 2, 3), twos, twos))));
        // head gets rotation z 3, position y 2 and scale 2 from its BonePose, while body, absent
        // from the pose, keeps rotation 0 and scale 1.
        assertEquals(List.of(3f, 2f, 2f, 0f, 1f), List.of(head.getRotZ(), head.getPosY(), head.getScaleX(), body.getRotX(), body.getScaleX()));
    }

    @Test
    void refusedShots() {
        game.lookAt(AWAY);
        shoot();
        // Sends the take-photo packet directly while the player looks away, skipping the client's
        // own targeting check.
        PacketDistributor.sendToServer(new ServerboundTakePhotoPacket(familiar.getId(), new Vector3f(0, .4f, 0), FamiliarPose.EMPTY));
        game.lookAt(familiar.getBoundingBox().getCenter());
        // A stone block at z 3 sits between the player (z 0.5) and the familiar (z 6.5).
        BlockPos wallPos = new BlockPos(0, 65, 3);
        game.level.setBlock(wallPos, Blocks.STONE.defaultBlockState(), 3);
        shoot();
        game.level.setBlock(wallPos, Blocks.AIR.defaultBlockState(), 3);
        // None of the three attempts so far took a paper.
        assertEquals(3, inventory().get(1).getCount());
        inventory().set(1, ItemStack.EMPTY);
        shoot();
        String noFamiliar = "No familiar in the frame";
        assertEquals(List.of(noFamiliar, noFamiliar, "You need paper to take a photo"),
                game.localPlayer.receivedMessages.stream().map(Component::getString).toList());
        assertEquals(noFamiliar, lastMessage(game.player));
        assertTrue(photo().isEmpty());
    }

    /**
     * Places the familiar degreesOff from straight ahead (+Z) at the given distance. For example,
     * 10° at 10 blocks gives x ≈ 0.5 + 1.736 and z ≈ 0.5 + 9.848. A mode above 1 asks the server
     * check isValidShot; otherwise findTarget is asked, zoomed when the mode is below 1.
     */
    boolean seen(double degreesOff, double distance, double mode) {
        double radians = Math.toRadians(degreesOff);
        familiar.moveTo(.5 + distance * Math.sin(radians), 65.22, .5 + distance * Math.cos(radians), 0, 0);
        return mode > 1 ? isValidShot(game.player, familiar, familiar.getBoundingBox())
                : findTarget(game.player, 1, mode < 1, Entity::getBoundingBox) == familiar;
    }

    @Test
    void targetingRules() {
        // Just after start's render the familiar's render box is deeper than 1; after four ticks
        // it is back to 0.6.
        assertTrue(FamiliarRenderBounds.boxFor(familiar).getZsize() > 1);
        game.runTicks(4);
        assertEquals(.6, FamiliarRenderBounds.boxFor(familiar).getZsize(), 1e-6);
        // Aims straight along +Z. Per the table, zoomed targeting sees 5° but not 10°, unzoomed
        // sees 10° but not 20°, and the server accepts 20° but not 32°. Unzoomed range ends
        // between 47.9 and 48.1 blocks; the server's ends between 51.9 and 52.1.
        game.lookAt(new Vec3(.5, 65.62, 99));
        // {degrees off, distance, 0 zoomed / 1 not zoomed / 2 server check, seen}
        for (double[] shot : new double[][]{{5, 10, 0, 1}, {10, 10, 1, 1}, {10, 10, 0, 0}, {20, 10, 1, 0}, {20, 10, 2, 1},
                {32, 10, 2, 0}, {0, 47.9, 1, 1}, {0, 48.1, 1, 0}, {0, 51.9, 2, 1}, {0, 52.1, 2, 0}})
            assertEquals(shot[3] > 0, seen(shot[0], shot[1], shot[2]));
        // A stone block at z 9 between player and familiar makes both the unzoomed client check
        // and the server check fail at 10 blocks.
        game.level.setBlock(new BlockPos(0, 65, 9), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(seen(0, 10, 1) || seen(0, 10, 2));
        familiar.moveTo(.5, 65.5, 10.5, 0, 0);
        // At z 10.5, just past the stone, findTarget still returns the familiar.
        assertSame(familiar, findTarget(game.player, 1, false, Entity::getBoundingBox));
        // An offset of (0, 100, 0) yields a box centred 4.8 above the familiar's feet, not 100.
        assertEquals(0, familiar.position().add(0, 4.8, 0).distanceTo(seenBox(familiar, new Vector3f(0, 100, 0)).getCenter()), 1e-6);
        // A NaN offset falls back to the plain bounding box centre.
        assertEquals(familiar.getBoundingBox().getCenter(), seenBox(familiar, new Vector3f(Float.NaN, 0, 0)).getCenter());
    }

    @Test
    void poseCaps() {
        BonePose bone = new BonePose("b".repeat(99), new Vector3f(Float.NaN, 30, -30), new Vector3f(99, 0, 0), new Vector3f(20, Float.NaN, -1));
        FamiliarPose sanitized = new FamiliarPose(270, 120, true, Collections.nCopies(17, "a"), Collections.nCopies(257, bone)).sanitized();
        // Head yaw 270 becomes -90 and pitch 120 becomes 90. The 17 animations are cut to 16 and
        // the 257 bones to 256.
        assertEquals(List.of(-90f, 90f, 16, 256),
                List.of(sanitized.headYaw(), sanitized.headPitch(), sanitized.animations().size(), sanitized.bones().size()));
        // Names are cut to 96 characters. Rotation NaN goes to 0 and ±30 to ±25.132742 (8π).
        // Position 99 goes to 64. Scale 20 goes to 16, NaN to 1 and -1 to 0.
        assertEquals(new BonePose("b".repeat(96), new Vector3f(0, 25.132742f, -25.132742f), new Vector3f(64, 0, 0), new Vector3f(16, 1, 0)),
                sanitized.bones().get(0));
        // Past the caps: 17 animations; no animations and 257 bones.
        for (int[] tooMany : new int[][]{{17}, {0, 0x81, 2}}) {
            // The header holds head yaw, head pitch and the boolean; the bytes written next are
            // the VarInt counts. For example, 0x81 0x02 decodes to 1 + 2·128 = 257, so decoding
            // must throw.
            ByteBuf buffer = Unpooled.buffer().writeFloat(0).writeFloat(0).writeBoolean(false);
            for (int value : tooMany) buffer.writeByte(value);
            assertThrows(RuntimeException.class, () -> FamiliarPose.STREAM_CODEC.decode(buffer));
        }
    }
}
