// Stand-in for Minecraft (not served here).
package net.minecraft.client.server;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.*;
import net.neoforged.fml.ModLoader;

public class IntegratedServer extends MinecraftServer {
    private static IntegratedServer current;
    public final ClientLevel level;
    public final ServerPlayer player;
    public final LocalPlayer localPlayer;

    public IntegratedServer(String playerName) {
        current = this;
        level = new ClientLevel(this);
        levels.add(level);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(this, level, new GameProfile(id, playerName));
        getPlayerList().placeNewPlayer(player);
        localPlayer = new LocalPlayer(level, player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = level;
        minecraft.player = localPlayer;
        minecraft.setScreen(null);
    }

    public static IntegratedServer start(String playerName, Class<?>... modClasses) {
        ModLoader.load(modClasses);
        return new IntegratedServer(playerName);
    }

    public static IntegratedServer current() { return current; }

    /**
     * Server tick, client sync and client tick all run in turn on the caller's thread, whereas
     * Minecraft's integrated server ticks on its own server thread.
     */
    public void tick() {
        tickServer();
        syncClientPlayer();
        Minecraft.getInstance().tick();
    }

    public void runTicks(int ticks) { for (int i = 0; i < ticks; i++) tick(); }

    public void syncClientPlayer() {
        localPlayer.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        localPlayer.setYHeadRot(player.getYHeadRot());
    }

    public void moveTo(double x, double y, double z) {
        player.moveTo(x, y, z, player.getYRot(), player.getXRot());
        syncClientPlayer();
    }

    public void lookAt(Vec3 target) {
        Vec3 d = target.subtract(player.getEyePosition());
        float yRot = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
        float xRot = (float) Math.toDegrees(-Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
        player.moveTo(player.getX(), player.getY(), player.getZ(), yRot, xRot);
        player.setYHeadRot(yRot);
        syncClientPlayer();
    }

    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level, player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        syncClientPlayer();
        return result;
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.getItem().useOn(new UseOnContext(player, hand,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    public void attackClick() { Minecraft.getInstance().options.keyAttack.click(); }
}
