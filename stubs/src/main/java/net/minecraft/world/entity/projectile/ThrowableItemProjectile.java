// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class ThrowableItemProjectile extends Projectile {
    private ItemStack item = ItemStack.f_41583_;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level) {
        this(type, level);
        setPos(owner.m_20185_(), owner.getEyeY() - 0.1, owner.m_20189_());
        setOwner(owner);
    }

    /**
     * Returns the stored stack even when it is empty, unlike Minecraft, which then falls back to
     * the projectile's default item.
     */
    public ItemStack m_7846_() { return item; }
    public ItemStack getItem() { return m_7846_(); }
    public void m_37446_(ItemStack stack) { item = stack; }
    protected float getGravity() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        updateLeftOwner();
        Vec3 from = m_20182_(), motion = getDeltaMovement(), to = from.m_82549_(motion);
        HitResult hit = null;
        // Block hits come from a flat floor height in this stub rather than from Minecraft's ray
        // trace against the level's blocks.
        double floor = getOwner() != null ? getOwner().getFloorY() : floorY;
        if (to.y <= floor && motion.y < 0) {
            double t = (from.y - floor) / -motion.y;
            to = from.m_82549_(motion.m_82490_(Math.max(0.0, Math.min(1.0, t))));
            hit = new BlockHitResult(to, BlockPos.m_274561_(to.x, floor - 1, to.z));
        }
        EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, from, to,
                m_20191_().expandTowards(motion).m_82400_(1.0), this::canHitEntity);
        if (entityHit != null) hit = entityHit;
        if (hit != null && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) {
            m_6532_(hit);
            if (isRemoved()) return;
        }
        setPosRaw(from.x + motion.x, from.y + motion.y, from.z + motion.z);
        Vec3 next = getDeltaMovement().m_82490_(0.99);
        if (!isNoGravity()) next = next.m_82520_(0, -getGravity(), 0);
        setDeltaMovement(next);
        if (f_19797_ > 1200) m_146870_();
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.m_128365_("Item", item.m_41739_(new CompoundTag())); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { m_37446_(ItemStack.m_41712_(tag.m_128469_("Item"))); }
}
