// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, deathTime;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Creates a default-valued instance for any attribute asked for, where Minecraft returns
        // null for one the entity lacks.
        return attributes.computeIfAbsent(attribute.value(), AttributeInstance::new);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        setHealth(health - amount);
        hurtTime = 10;
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        // Removes the entity at once and drops nothing; Minecraft drops loot and removes it after
        // the death animation.
        remove(RemovalReason.KILLED);
    }

    public float getYHeadRot() { return yHeadRot; }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.putInt("HurtTime", hurtTime);
        tag.putInt("DeathTime", deathTime);
        tag.putInt("HurtByTimestamp", 0);
        return super.saveWithoutId(tag);
    }

    @Override
    public void load(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        hurtTime = tag.getInt("HurtTime");
        deathTime = tag.getInt("DeathTime");
        super.load(tag);
    }
}
