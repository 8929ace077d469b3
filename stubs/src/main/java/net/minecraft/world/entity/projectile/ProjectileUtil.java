// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 hitPos = null;
        for (Entity entity : level.m_6443_(Entity.class, box, e -> e != shooter && filter.test(e))) {
            Optional<Vec3> clip = entity.m_20191_().m_82400_(0.3).clip(from, to);
            if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best) { best = d; hit = entity; hitPos = clip.get(); }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, hitPos);
    }
}
