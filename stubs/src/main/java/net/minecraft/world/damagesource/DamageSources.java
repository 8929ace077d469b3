// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    private final DamageSource magic = new DamageSource("magic");
    private final DamageSource generic = new DamageSource("generic");
    private final DamageSource wither = new DamageSource("wither");
    private final DamageSource onFire = new DamageSource("onFire");
    private final DamageSource fall = new DamageSource("fall");
    private final DamageSource lightningBolt = new DamageSource("lightningBolt");

    /**
     * Takes no arguments, unlike Minecraft's constructor, which takes registry access and looks
     * each damage type up in the registry; this stub builds every source from a fixed name
     * instead.
     */
    public DamageSources() {
    }

    public DamageSource m_269425_() { return magic; }
    public DamageSource magic() { return m_269425_(); }
    public DamageSource generic() { return generic; }
    public DamageSource wither() { return wither; }
    public DamageSource onFire() { return onFire; }
    public DamageSource fall() { return fall; }
    public DamageSource lightningBolt() { return lightningBolt; }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return new DamageSource("indirectMagic", direct, causing); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }
    public DamageSource m_269093_(Explosion explosion) {
        return explosion == null ? new DamageSource("explosion") : explosion(explosion.getDirectSourceEntity(), explosion.getIndirectSourceEntity());
    }

    public DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource(causing instanceof Player ? "explosion.player" : "explosion", direct, causing);
    }
}
