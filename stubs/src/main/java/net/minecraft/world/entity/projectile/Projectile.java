// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() { return owner; }
    public void m_5602_(Entity owner) { this.owner = owner; }
    public void setOwner(Entity owner) { m_5602_(owner); }

    /**
     * Ignores the inaccuracy argument in this stub, unlike Minecraft, which spreads the direction
     * randomly by it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        m_20334_(0, 0, 0);
        setDeltaMovement(new Vec3(x, y, z).normalize().m_82490_(velocity));
        Vec3 v = getDeltaMovement();
        double h = Math.sqrt(v.x * v.x + v.z * v.z);
        setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
        setXRot((float) Math.toDegrees(Math.atan2(v.y, h)));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        double fx = -Math.sin(yRot * r) * Math.cos(xRot * r), fy = -Math.sin((xRot + roll) * r), fz = Math.cos(yRot * r) * Math.cos(xRot * r);
        shoot(fx, fy, fz, velocity, inaccuracy);
        Vec3 s = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().m_82520_(s.x, shooter.m_20096_() ? 0.0 : s.y, s.z));
    }

    protected boolean canHitEntity(Entity entity) {
        return entity.m_6084_() && entity != this && (leftOwner || entity != owner);
    }

    protected void updateLeftOwner() {
        if (!leftOwner && (owner == null || !owner.m_20191_().m_82400_(1.0).intersects(m_20191_()))) leftOwner = true;
    }

    /**
     * Empty in this stub, while Minecraft passes entity hits and block hits on to separate
     * handlers.
     */
    protected void m_6532_(HitResult result) { }
}
