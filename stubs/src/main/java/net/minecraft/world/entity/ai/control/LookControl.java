// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Turns the mob at once and ignores both rotation limits in this stub, unlike Minecraft, which
     * stores the target and turns the mob gradually each tick.
     */
    public void m_24960_(Entity target, float maxYRot, float maxXRot) {
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double dy = target.getEyeY() - mob.getEyeY();
        mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
