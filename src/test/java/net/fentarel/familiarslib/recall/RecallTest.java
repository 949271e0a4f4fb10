package net.fentarel.familiarslib.recall;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;
import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.network.*;
import net.fentarel.familiarslib.registry.*;
import net.fentarel.familiarslib.screen.FamiliarEggScreen;
import net.fentarel.familiarslib.util.familiars.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.*;

class RecallTest {
    IntegratedServer g;
    Minecraft mc = Minecraft.getInstance();
    AbstractSpellCastingPet rex;

    @BeforeEach
    void start() { g = IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class); }

    AbstractSpellCastingPet pet() {
        AbstractSpellCastingPet f = ExampleMain.FAMILIAR.get().create(g.level);
        f.setOwnerUUID(g.player.getUUID());
        g.level.addFreshEntity(f);
        return f;
    }

    ItemStack egg() {
        ItemStack e = new ItemStack(FItemRegistry.FAMILIAR_EGG.get());
        g.player.setItemInHand(MAIN_HAND, e);
        return e;
    }

    String said() { return g.player.receivedMessages.get(g.player.receivedMessages.size() - 1).getString(); }

    Screen open() {
        g.level.setGameTime(1000);
        rex = pet();
        rex.setCustomName(Component.literal("Rex"));
        rex.setLayerColor(0, 0xFF0000);
        rex.hurt(new DamageSource(DamageTypes.GENERIC), 1000);
        g.level.setGameTime(49000);
        AbstractSpellCastingPet b = pet();
        FamiliarRecall.recordRelease(g.player, b.getUUID(), FamiliarManager.createFamiliarNBT(b));
        CompoundTag t = new CompoundTag();
        t.putString("id", "nope:gone");
        FamiliarRecall.recordRelease(g.player, UUID.randomUUID(), t);
        egg();
        g.useItem(MAIN_HAND);
        return assertInstanceOf(FamiliarEggScreen.class, mc.screen);
    }

    List<String> draw(Screen s, GuiGraphics[] out) {
        List<String> l = new ArrayList<>();
        out[0] = new GuiGraphics(480, 270) {
            public int drawString(Font f, Component c, int x, int y, int col, boolean sh) {
                l.add(c.getString());
                return super.drawString(f, c, x, y, col, sh);
            }
        };
        s.render(out[0], 0, 0, 0);
        return l;
    }

    @Test
    void nothingToRecall() {
        egg();
        g.useItem(MAIN_HAND);
        assertEquals("There is no familiar to recall", said());
        assertNull(mc.screen);
    }

    @Test
    void listsNewestFirst() throws Exception {
        Screen s = open();
        GuiGraphics[] gg = new GuiGraphics[1];
        assertFalse(draw(s, gg).contains("Egg colour"));
        s.mouseClicked(80, 55 + 2 * 22, 0);
        s.mouseClicked(250, 143 + 12, 0);
        assertEquals(List.of("Recall", "Recall a Familiar", "?", "Released · today", "Example Familiar",
                "Released · today", "Rex", "Fallen · 2 days ago", "Egg colour", "Default colour", "Fur",
                "Eyes (original)"), draw(s, gg));
        ImageIO.write(gg[0].image(), "png", new File("target/recall-screen.png"));
        assertEquals(0xFFFF0000, gg[0].image().getRGB(361, 105));
    }

    @Test
    void recallBindsIntoEmptyEgg() {
        Screen s = open();
        s.mouseClicked(80, 99, 0);
        s.mouseClicked(250, 155, 0);
        ItemStack typed = FamiliarEggItem.typedEgg(ExampleMain.FAMILIAR.get());
        g.player.setItemInHand(MAIN_HAND, typed);
        s.mouseClicked(300, 225, 0);
        assertFalse(FamiliarEggItem.isBound(typed));
        ItemStack e = egg();
        s.mouseClicked(300, 225, 0);
        assertNull(mc.screen);
        BoundFamiliar b = e.get(ComponentRegistry.BOUND_FAMILIAR);
        assertEquals(List.of(rex.getUUID(), g.player.getUUID(), "Rex", 0xFF0000, false),
                List.of(b.familiarId(), b.owner(), b.data().getString("customName"), b.color(), b.fresh()));
        assertEquals("Rex was bound into the egg", said());
        e = egg();
        s.mouseClicked(300, 225, 0);
        assertEquals("That familiar can no longer be recalled", said());
        assertFalse(FamiliarEggItem.isBound(e));
        s.mouseClicked(80, 77, 0);
        s.mouseClicked(300, 225, 0);
        assertEquals(0x7FB2E5, e.get(ComponentRegistry.BOUND_FAMILIAR).color());
    }

    @Test
    void eggItem() {
        CompoundTag d = new CompoundTag();
        d.putString("customName", "Rex");
        ItemStack[] s = {new ItemStack(FItemRegistry.FAMILIAR_EGG.get()), FamiliarEggItem.typedEgg(ExampleMain.FAMILIAR.get()),
                FamiliarEggItem.boundEgg(BoundFamiliar.recalled(UUID.randomUUID(), g.player.getUUID(), d, 0x123456))};
        List<String> l = new ArrayList<>();
        for (ItemStack e : s) {
            List<Component> t = new ArrayList<>();
            e.getItem().appendHoverText(e, Item.TooltipContext.EMPTY, t, TooltipFlag.NORMAL);
            l.add(e.getHoverName().getString() + "|" + t.get(0).getString() + "|" + t.get(1).getString() + "|"
                    + Integer.toHexString(mc.getItemColors().getColor(e, 0)));
        }
        String bed = "Place it on a familiar bed to hatch it|";
        assertEquals(List.of("Familiar Egg|An empty familiar egg|Use it to recall a familiar you lost|fffdf5e0",
                "Example Familiar Egg|Hatches into Example Familiar|" + bed + "ff7fb2e5",
                "Familiar Egg|Holds Rex|" + bed + "ff123456"), l);
        ItemEntity typed = g.player.drop(s[1], false), bound = g.player.drop(s[2], false);
        g.runTicks(6000);
        assertTrue(typed.isRemoved());
        assertFalse(bound.hurt(new DamageSource(DamageTypes.IN_FIRE), 9) || bound.hurt(new DamageSource(DamageTypes.GENERIC), 9));
        assertFalse(bound.isRemoved());
        bound.hurt(new DamageSource(DamageTypes.FELL_OUT_OF_WORLD), 9);
        assertTrue(bound.isRemoved());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void wire() {
        CompoundTag d = new CompoundTag();
        d.putString("id", "familiarslib_example:example_familiar");
        for (CustomPacketPayload p : List.of(new ServerboundRecallFamiliarPacket(UUID.randomUUID(), -1),
                new ClientboundRecallListPacket(List.of(new ClientboundRecallListPacket.Entry(UUID.randomUUID(), d, true, 1L << 40),
                        new ClientboundRecallListPacket.Entry(UUID.randomUUID(), new CompoundTag(), false, 5))))) {
            StreamCodec c = PayloadRegistrar.PAYLOADS.get(p.type().id()).codec();
            RegistryFriendlyByteBuf a = new RegistryFriendlyByteBuf(), b = new RegistryFriendlyByteBuf();
            c.encode(a, p);
            c.encode(b, c.decode(a));
            assertEquals(a.readerIndex(0), b);
        }
    }
}
