// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age, lifespan = 6000;
    private float health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
        lifespan = item.getItem().getEntityLifespan(item, level);
    }

    public ItemStack getItem() { return item; }

    // Despawns once its item's lifespan is up; only damage its item can be hurt by wears it down.
    @Override
    public void tick() { if (++age >= lifespan) discard(); }

    public boolean hurt(DamageSource source, float amount) {
        if (!item.getItem().canBeHurtBy(item, source)) return false;
        if ((health -= amount) <= 0) discard();
        return true;
    }
}
