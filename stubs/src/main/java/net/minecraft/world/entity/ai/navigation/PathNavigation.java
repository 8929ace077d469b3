// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) { return moveTo(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }

    /**
     * Always returns true and keeps a single straight-line target in this stub, unlike Minecraft,
     * which searches for a path and returns false when none is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    public void m_26573_() { target = null; }

    public void tick() {
        if (target == null) return;
        double dx = target.x - mob.m_20185_(), dz = target.z - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= 0.5) { target = null; return; }
        double step = Math.min(dist - 0.5, speedModifier * mob.getAttributeValue(Attributes.f_22279_) * 2.15);
        mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        mob.setPosRaw(mob.m_20185_() + dx / dist * step, mob.m_20186_(), mob.m_20189_() + dz / dist * step);
    }
}
