// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    /**
     * Only counts down the pickup delay and removes empty stacks in this stub, while Minecraft
     * also moves and merges items and despawns them after five minutes.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (item.m_41619_()) m_146870_();
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.m_128365_("Item", item.m_41739_(new CompoundTag())); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { setItem(ItemStack.m_41712_(tag.m_128469_("Item"))); }
}
