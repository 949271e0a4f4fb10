// Stand-in for Minecraft (not served here).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Level {
    public final boolean isClientSide;
    /**
     * Fixed seed here, so results repeat from run to run, unlike a live Minecraft level.
     */
    public final RandomSource random = RandomSource.create(0L);
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private long gameTime;
    private long dayTime;

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }

    /**
     * Always null here, even server-side, unlike a Minecraft server level.
     */
    public MinecraftServer getServer() { return null; }

    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public long getGameTime() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.get(entity.getId()) == entity) {
            entities.remove(entity.getId());
            entitiesByUuid.remove(entity.getUUID());
        }
    }

    public Entity getEntity(int id) { return entities.get(id); }

    public Entity getEntity(UUID id) {
        Entity entity = entitiesByUuid.get(id);
        return entity != null && entity.getUUID().equals(id) ? entity : null;
    }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Always replaces the block entity and returns true, with no neighbour updates; Minecraft
     * returns false when the state is unchanged.
     */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        tickers.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity be = block.newBlockEntity(pos, state);
            if (be != null) {
                setBlockEntity(be);
                BlockEntityTicker<?> ticker = block.getTicker(this, state, be.getType());
                if (ticker != null) tickers.put(pos, (BlockEntityTicker<BlockEntity>) ticker);
            }
        }
        return true;
    }

    // One level serves both sides here, so there is no client to send the change to.
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Only the sound event is recorded; position, volume and pitch are ignored.
        playedSounds.add(new PlayedSound(sound));
    }

    public HitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 delta = context.getTo().subtract(from);
        // Tests points every 0.02 blocks against whole-block occlusion and always reports the UP
        // face; Minecraft traces block shapes exactly and reports the face hit.
        int steps = (int) Math.ceil(delta.length() / 0.02);
        for (int i = 1; i <= steps; i++) {
            Vec3 at = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (getBlockState(pos).canOcclude()) return new BlockHitResult(at, Direction.UP, pos, false);
        }
        Vec3 to = context.getTo();
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }

    public void tick() {
        gameTime++;
        dayTime++;
        tickers.forEach((pos, ticker) -> ticker.tick(this, pos, getBlockState(pos), blockEntities.get(pos)));
        for (Entity entity : List.copyOf(entities.values())) entity.tick();
    }

    public record PlayedSound(SoundEvent sound) {}
}
