// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Component customName;
    private boolean invisible;
    private RemovalReason removalReason;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    @Override
    public boolean equals(Object other) { return other instanceof Entity entity && entity.id == id; }

    @Override
    public int hashCode() { return id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }

    public Vec3 position() { return new Vec3(x, y, z); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getBbWidth() { return type.getDimensions().width(); }

    public float getBbHeight() { return type.getDimensions().height(); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public float getEyeHeight() { return getBbHeight() * 0.85F; }

    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    /**
     * Ignores partialTick; Minecraft interpolates from the previous tick's position.
     */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    /**
     * Ignores partialTick; Minecraft interpolates the rotation between ticks.
     */
    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(getXRot(), getYRot()); }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        if (level != null) level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public boolean isInvisible() { return invisible; }

    public boolean hasCustomName() { return customName != null; }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { customName = name; }

    public Component getName() { return hasCustomName() ? customName : type.getDescription(); }

    /**
     * Plain copy here; Minecraft adds team formatting and a hover event.
     */
    public Component getDisplayName() { return getName().copy(); }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Minecraft skips silent entities; there is no such check here.
        if (level != null) level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Empty here; Minecraft's base tick updates fire, air, portals and previous rotations.
     */
    public void tick() {
    }

    /**
     * Writes a subset; Minecraft also saves motion, fire, air, fall distance and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        for (double d : new double[]{x, y, z}) pos.add(new NumericTag(Tag.TAG_DOUBLE, d));
        tag.put("Pos", pos);
        ListTag rotation = new ListTag();
        rotation.add(new NumericTag(Tag.TAG_FLOAT, yRot));
        rotation.add(new NumericTag(Tag.TAG_FLOAT, xRot));
        tag.put("Rotation", rotation);
        tag.putUUID("UUID", uuid);
        // Stored as plain text here; Minecraft stores the name as component JSON.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (invisible) tag.putBoolean("Invisible", true);
        if (!persistentData.isEmpty()) tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) {
            setPos(((NumericTag) pos.get(0)).value().doubleValue(), ((NumericTag) pos.get(1)).value().doubleValue(),
                    ((NumericTag) pos.get(2)).value().doubleValue());
        }
        ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (rotation.size() == 2) {
            setYRot(((NumericTag) rotation.get(0)).value().floatValue());
            setXRot(((NumericTag) rotation.get(1)).value().floatValue());
        }
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        // Read back as literal text; Minecraft parses component JSON.
        customName = tag.contains("CustomName") ? Component.literal(tag.getString("CustomName")) : null;
        invisible = tag.getBoolean("Invisible");
        persistentData = tag.getCompound("NeoForgeData").copy();
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER }
}
