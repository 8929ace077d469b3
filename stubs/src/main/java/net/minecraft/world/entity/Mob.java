// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) target = event.getNewTarget();
    }

    public PathNavigation m_21573_() { return navigation; }
    public PathNavigation getNavigation() { return m_21573_(); }
    public LookControl m_21563_() { return lookControl; }
    public void m_6863_(boolean baby) { }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot.isArmor() ? armorItems.get(slot.getIndex()) : handItems.get(slot.getIndex());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot.isArmor()) armorItems.set(slot.getIndex(), stack);
        else handItems.set(slot.getIndex(), stack);
    }

    @Override
    protected void aiStep() {
        navigation.tick();
        super.aiStep();
    }
}
