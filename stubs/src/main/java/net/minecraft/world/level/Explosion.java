// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Explosion {
    public final Level level;
    public final Entity source;
    public final double x, y, z;
    public final float radius;
    public final Level.ExplosionInteraction interaction;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.interaction = interaction;
    }

    public Entity getDirectSourceEntity() { return source; }
    /**
     * Returns the source only when it is itself a living entity, whereas Minecraft also follows it
     * to the owner of primed TNT or a projectile.
     */
    public LivingEntity getIndirectSourceEntity() { return source instanceof LivingEntity l ? l : null; }

    @Override public String toString() {
        return "Explosion[" + x + ", " + y + ", " + z + " power " + radius + " " + interaction + " by " + source + "]";
    }
}
