// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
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
    private int attackCooldown;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) target = event.getNewTarget();
    }

    public PathNavigation m_21573_() { return navigation; }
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

    // Hostile mobs (Enemy) strike back at whoever hurt them, as the game's hurt-by-target goal does.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && this instanceof Enemy && m_6084_() && source.getEntity() instanceof LivingEntity attacker && attacker != this) setTarget(attacker);
        return hurt;
    }

    /**
     * Only deals attack damage; the game also adds enchantment damage, knockback and Fire Aspect
     * and notifies the target.
     */
    public boolean doHurtTarget(Entity victim) {
        return victim.m_6469_(m_269291_().mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    // Hostile mobs look for the nearest player within 16 blocks every 10 ticks, chase their target and
    // hit it in melee reach every 20 ticks; a dead or removed target is dropped.
    @Override
    protected void aiStep() {
        // Hard-coded AI for every Enemy; the game drives targeting and attacks through each mob's
        // registered goals instead.
        if (this instanceof Enemy && !m_9236_().f_46443_) {
            if (target != null && !target.m_6084_()) setTarget(null);
            if (target == null && f_19797_ % 10 == 0) {
                Player nearest = null;
                for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(16.0), p -> p.m_6084_() && !p.m_150110_().f_35937_))
                    if (nearest == null || m_20280_(p) < m_20280_(nearest)) nearest = p;
                if (nearest != null) setTarget(nearest);
            }
            if (attackCooldown > 0) attackCooldown--;
            if (target != null) {
                navigation.m_5624_(target, 1.0);
                double reach = getBbWidth() * 2.0 * getBbWidth() * 2.0 + target.getBbWidth();
                if (attackCooldown == 0 && m_20280_(target) <= reach) {
                    attackCooldown = 20;
                    doHurtTarget(target);
                }
            }
        }
        navigation.tick();
        super.aiStep();
    }
}
