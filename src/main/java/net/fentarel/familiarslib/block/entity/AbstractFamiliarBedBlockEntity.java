package net.fentarel.familiarslib.block.entity;

import javax.annotation.Nullable;

import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.util.familiars.FamiliarEggHatching;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A familiar bed: it holds at most one egg, incubates it and hands it to
 * {@link FamiliarEggHatching}. Content mods subclass it and tick it with {@link #serverTick}.
 */
public abstract class AbstractFamiliarBedBlockEntity extends BlockEntity {

    /** Ticks an egg takes to incubate. */
    public static final long INCUBATION_TICKS = 6000L;
    /** Ticks between hatching checks. */
    public static final int CHECK_INTERVAL = 20;

    @Nullable
    private BoundFamiliar egg;
    private long eggPlacedAt;
    private int checks;

    protected AbstractFamiliarBedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The server ticker of familiar beds: a hatching check every {@link #CHECK_INTERVAL} ticks. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractFamiliarBedBlockEntity bed) {
        if (level instanceof ServerLevel serverLevel && level.getGameTime() % CHECK_INTERVAL == 0) {
            FamiliarEggHatching.tick(bed, serverLevel, bed.checks++);
        }
    }

    @Nullable
    public BoundFamiliar getEgg() {
        return egg;
    }

    public boolean isBedTaken() {
        return egg != null;
    }

    public void placeEgg(BoundFamiliar egg, long startGameTime) {
        this.egg = egg;
        this.eggPlacedAt = startGameTime;
        eggChanged();
    }

    @Nullable
    public BoundFamiliar takeEgg() {
        BoundFamiliar taken = egg;
        egg = null;
        eggChanged();
        return taken;
    }

    /** Saved, and sent to the clients, so they know the bed is taken and can draw the egg. */
    private void eggChanged() {
        setChanged();
        if (level != null) level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    /** From 0 when placed to 1 once incubated. */
    public float getEggProgress(long gameTime) {
        return egg == null ? 0.0F : Mth.clamp((gameTime - eggPlacedAt) / (float) INCUBATION_TICKS, 0.0F, 1.0F);
    }

    /** Where a hatched familiar appears: the middle of the bed's top. */
    public Vec3 getSleepPosition() {
        BlockPos pos = getBlockPos();
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5625, pos.getZ() + 0.5);
    }

    public Vec3 getEggPosition() {
        return getSleepPosition();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (egg != null) {
            tag.put("Egg", egg.toTag());
            tag.putLong("EggPlacedAt", eggPlacedAt);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        egg = tag.contains("Egg") ? BoundFamiliar.fromTag(tag.getCompound("Egg")) : null;
        eggPlacedAt = tag.getLong("EggPlacedAt");
    }
}
