package net.fentarel.familiarslib.camera;

import static net.fentarel.familiarslib.item.camera.CameraTargeting.*;
import static net.fentarel.familiarslib.registry.FItemRegistry.*;
import static net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import io.netty.buffer.*;
import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;
import net.fentarel.familiarslib.*;
import net.fentarel.familiarslib.client.camera.*;
import net.fentarel.familiarslib.client.photo.*;
import net.fentarel.familiarslib.entity.*;
import net.fentarel.familiarslib.example.*;
import net.fentarel.familiarslib.item.camera.*;
import net.fentarel.familiarslib.item.camera.FamiliarPose.BonePose;
import net.fentarel.familiarslib.network.*;
import net.fentarel.familiarslib.registry.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.cache.object.*;

class CameraTest {
    static final Minecraft mc = Minecraft.getInstance();
    static final Vec3 AWAY = new Vec3(.5, 65, -9);
    IntegratedServer g = IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class);
    AbstractSpellCastingPet f = ExampleMain.FAMILIAR.get().create(g.level);
    List<String> t = new ArrayList<>();

    @BeforeEach
    void start() {
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        Screen.shiftDown = false;
        inv().set(0, new ItemStack(FAMILIAR_CAMERA.get()));
        inv().set(1, new ItemStack(Items.PAPER, 3));
        g.moveTo(.5, 64, .5);
        g.runTicks(6);
        f.moveTo(.5, 64, 6.5, 0, 0);
        g.level.addFreshEntity(f);
        g.lookAt(f.getBoundingBox().getCenter());
        render(f);
    }

    void render(Entity e) {
        mc.renderBuffers().bufferSource().vertices.clear();
        mc.getEntityRenderDispatcher().render(e, 0, 0, 0, 0, 0, new PoseStack(), mc.renderBuffers().bufferSource(), 0);
    }

    List<ItemStack> inv() { return g.player.getInventory().items; }

    void shoot() { g.attackClick(); g.tick(); }

    ItemStack photo() { return inv().get(2); }

    java.awt.image.BufferedImage gui() {
        t.clear();
        var gg = new GuiGraphics(480, 270) {
            public int drawString(Font font, Component c, int x, int y, int col, boolean s) {
                t.add(c.getString() + " " + Integer.toHexString(col));
                return super.drawString(font, c, x, y, col, s);
            }
        };
        gg.fill(0, 0, 480, 270, 0xFF000000);
        mc.renderGui(gg, d -> 0);
        return gg.image();
    }

    @Test
    void zoom() {
        g.useItem(InteractionHand.MAIN_HAND);
        g.tick();
        assertEquals(.2f, mc.computeFovModifier(1));
        assertEquals((.25 - .2) / .6, mc.calculatePlayerTurn(.5), 1e-9);
        assertFalse(mc.renderHand());
        assertEquals(0xFF000000, gui().getRGB(237, 135));
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        assertEquals(1, mc.computeFovModifier(1));
    }

    @Test
    void viewfinder() throws Exception {
        g.useItem(InteractionHand.MAIN_HAND);
        g.tick();
        var i = gui();
        ImageIO.write(i, "png", new File("target/camera-viewfinder.png"));
        assertEquals(List.of("REC ddffffff", "Paper: 3 ddffffff", "Example Familiar ffffffff", "Left-click to take the photo ffffffff"), t);
        assertEquals(List.of(0xFFDDDDDD, 0xFF7CFC7C, 0xFFFF3B3B), List.of(i.getRGB(40, 23), i.getRGB(231, 123), i.getRGB(30, 30)));
        shoot();
        assertEquals(0xFFC8C8C8, gui().getRGB(1, 1));
        g.runTicks(3);
        assertEquals(0xFF646464, gui().getRGB(1, 1));
        g.lookAt(AWAY);
        g.runTicks(3);
        assertEquals(0xFFDDDDDD, gui().getRGB(231, 123));
        assertEquals("Point the lens at a familiar ffffffff", t.get(2));
        g.player.getAbilities().instabuild = true;
        gui();
        assertEquals("Paper: ∞ ddffffff", t.get(1));
        g.player.getAbilities().instabuild = false;
        inv().set(1, ItemStack.EMPTY);
        gui();
        assertEquals("Paper: 0 ffff3b3b", t.get(1));
    }

    @Test
    void shotGivesPhoto() {
        f.setCustomName(Component.literal("Mochi"));
        shoot();
        assertEquals("Photo of Mochi", photo().getHoverName().getString());
        assertEquals(2, inv().get(1).getCount());
        assertEquals(SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, g.level.playedSounds.get(0).sound());
        shoot();
        g.runTicks(18);
        assertEquals(2, inv().get(1).getCount());
        assertTrue(g.player.getCooldowns().isOnCooldown(FAMILIAR_CAMERA.get()));
        for (int s = 2; s < 36; s++) inv().set(s, new ItemStack(Items.IRON_SWORD));
        shoot();
        assertEquals(1, inv().get(1).getCount());
        assertTrue(g.level.getEntitiesOfClass(ItemEntity.class, g.player.getBoundingBox()).get(0).getItem().is(FAMILIAR_PHOTO.get()));
    }

    @Test
    void refusedShots() {
        g.lookAt(AWAY);
        shoot();
        PacketDistributor.sendToServer(new ServerboundTakePhotoPacket(f.getId(), new Vector3f(0, .4f, 0), FamiliarPose.EMPTY));
        g.lookAt(f.getBoundingBox().getCenter());
        var w = new BlockPos(0, 65, 3);
        g.level.setBlock(w, Blocks.STONE.defaultBlockState(), 3);
        shoot();
        g.level.setBlock(w, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(3, inv().get(1).getCount());
        inv().set(1, ItemStack.EMPTY);
        shoot();
        var none = "No familiar in the frame";
        assertEquals(List.of(none, none, "You need paper to take a photo"), g.localPlayer.receivedMessages.stream().map(Component::getString).toList());
        assertEquals(none, g.player.receivedMessages.get(0).getString());
        assertTrue(photo().isEmpty());
    }

    void tip(ItemStack s) {
        var c = new ArrayList<Component>();
        s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, c, TooltipFlag.NORMAL);
        t = c.stream().map(Component::getString).toList();
    }

    @Test
    void photoTooltip() {
        f.setCustomName(Component.literal("Mochi"));
        f.setOwnerUUID(g.player.getUUID());
        f.setLayerColor(0, 0x3A7F00);
        f.setLayerColor(2, 0xFF0000);
        f.setCosmetic(HAT, new ItemStack(Items.LEATHER_HELMET));
        f.setCosmetic(WEAPON, new ItemStack(Items.IRON_SWORD));
        g.level.setDayTime(50000);
        shoot();
        tip(photo());
        assertEquals(List.of("Example Familiar", "Owner: Tester", "Colours", "  Fur: ■ #3A7F00", "  Eyes: original",
                "  Layer 3: ■ #FF0000", "Hat: item.minecraft.leather_helmet", "Weapon: item.minecraft.iron_sword",
                "Pose: Idle", "Taken by Tester on day 3", "Hold Shift for the pose details"), t);
        Screen.shiftDown = true;
        tip(photo());
        assertEquals(List.of("  main:animation.example_familiar.idle", "3 bones, head yaw 0, pitch 0"), t.subList(9, 11));
        var p = photo().get(ComponentRegistry.FAMILIAR_PHOTO);
        Map.of(FamiliarPose.EMPTY, "Unknown", new FamiliarPose(0, 0, true, List.of("a"), List.of()), "Sitting").forEach((pose, name) -> {
            photo().set(ComponentRegistry.FAMILIAR_PHOTO, new FamiliarPhoto(p.entityType(), p.appearance(), pose, p.info()));
            tip(photo());
            assertEquals("Pose: " + name, t.get(8));
        });
    }

    @Test
    void photoInFrameAndItem() {
        f.setLayerColor(1, 0xFF);
        f.setCosmetic(HAT, new ItemStack(Items.LEATHER_HELMET));
        shoot();
        var s = photo();
        var p = s.get(ComponentRegistry.FAMILIAR_PHOTO);
        assertEquals("Photo of Example Familiar", s.getHoverName().getString());
        var fr = EntityType.ITEM_FRAME.create(g.level);
        fr.setItem(s);
        fr.setRotation(1);
        var b = mc.renderBuffers().bufferSource();
        var print = FamiliarsLib.id("textures/block/photo_print.png");
        render(fr);
        assertEquals(4, b.vertices.size());
        b.vertices(print).forEach(v -> assertEquals(.3125, Math.abs(v.x), 1e-6));
        mc.renderFrame();
        var d = PhotoDisplays.displayFor(p);
        assertEquals(List.of(0xFF, true, p.pose()), List.of(d.getLayerColor(1), d.getCosmetic(HAT).is(Items.LEATHER_HELMET), PhotoPoses.get(d)));
        var id = PhotoTextures.get(p).id();
        render(fr);
        var gg = new GuiGraphics(16, 16);
        gg.renderItem(s, 0, 0);
        assertEquals(List.of(8, 4, 8), List.of(b.vertices.size(), b.vertices(id).size(), gg.bufferSource().vertices.size()));
    }

    boolean seen(double deg, double d, double m) {
        double r = Math.toRadians(deg);
        f.moveTo(.5 + d * Math.sin(r), 65.22, .5 + d * Math.cos(r), 0, 0);
        return m > 1 ? isValidShot(g.player, f, f.getBoundingBox()) : findTarget(g.player, 1, m < 1, Entity::getBoundingBox) == f;
    }

    @Test
    void targetingRules() {
        assertTrue(FamiliarRenderBounds.boxFor(f).getZsize() > 1);
        g.runTicks(4);
        assertEquals(.6, FamiliarRenderBounds.boxFor(f).getZsize(), 1e-6);
        g.lookAt(new Vec3(.5, 65.62, 99));
        // {degrees off, distance, 0 zoomed/1 not/2 server, seen}
        for (double[] c : new double[][]{{5, 10, 0, 1}, {10, 10, 1, 1}, {10, 10, 0, 0}, {20, 10, 1, 0}, {20, 10, 2, 1},
                {32, 10, 2, 0}, {0, 47.9, 1, 1}, {0, 48.1, 1, 0}, {0, 51.9, 2, 1}, {0, 52.1, 2, 0}})
            assertEquals(c[3] > 0, seen(c[0], c[1], c[2]));
        g.level.setBlock(new BlockPos(0, 65, 9), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(seen(0, 10, 1) || seen(0, 10, 2));
        f.moveTo(.5, 65.5, 10.5, 0, 0);
        assertSame(f, findTarget(g.player, 1, false, Entity::getBoundingBox));
        assertEquals(0, f.position().add(0, 4.8, 0).distanceTo(seenBox(f, new Vector3f(0, 100, 0)).getCenter()), 1e-6);
        assertEquals(f.getBoundingBox().getCenter(), seenBox(f, new Vector3f(Float.NaN, 0, 0)).getCenter());
    }

    @Test
    void poseCaps() {
        var bone = new BonePose("b".repeat(99), new Vector3f(Float.NaN, 30, -30), new Vector3f(99, 0, 0), new Vector3f(20, Float.NaN, -1));
        var s = new FamiliarPose(270, 120, true, Collections.nCopies(17, "a"), Collections.nCopies(257, bone)).sanitized();
        assertEquals(List.of(-90f, 90f, 16, 256), List.of(s.headYaw(), s.headPitch(), s.animations().size(), s.bones().size()));
        assertEquals(new BonePose("b".repeat(96), new Vector3f(0, 25.132742f, -25.132742f), new Vector3f(64, 0, 0), new Vector3f(16, 1, 0)), s.bones().get(0));
        for (int[] wire : new int[][]{{17}, {0, 0x81, 2}}) {
            var w = Unpooled.buffer().writeFloat(0).writeFloat(0).writeBoolean(false);
            for (int x : wire) w.writeByte(x);
            assertThrows(RuntimeException.class, () -> FamiliarPose.STREAM_CODEC.decode(w));
        }
    }

    @Test
    void photoPoseOntoBones() {
        var pr = new AnimationProcessor<>();
        GeoBone h = new GeoBone(null, "head"), b = new GeoBone(null, "body");
        pr.registerGeoBone(h);
        pr.registerGeoBone(b);
        var v = new Vector3f(2);
        PhotoPoses.apply(pr, new FamiliarPose(0, 0, false, List.of(), List.of(new BonePose("wing", v, v, v), new BonePose("head", new Vector3f(1, 2, 3), v, v))));
        assertEquals(List.of(3f, 2f, 2f, 0f, 1f), List.of(h.getRotZ(), h.getPosY(), h.getScaleX(), b.getRotX(), b.getScaleX()));
    }
}
