// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    public ThrownPotion(Level level, LivingEntity owner) {
        super(EntityType.POTION, owner, level);
    }

    @Override protected float getGravity() { return 0.05F; }

    @Override
    protected void m_6532_(HitResult result) {
        if (m_9236_().f_46443_) return;
        List<MobEffectInstance> effects = PotionUtils.m_43547_(m_7846_());
        // Minecraft also handles water bottles, makes a cloud for lingering potions and uses level
        // event 2007 for instant potions; this stub only splashes, and always with event 2002.
        if (!effects.isEmpty()) applySplash(effects, result instanceof EntityHitResult e && e.m_82443_() instanceof LivingEntity l ? l : null);
        m_9236_().m_46796_(2002, m_20183_(), PotionUtils.m_43575_(m_7846_()));
        m_146870_();
    }

    private void applySplash(List<MobEffectInstance> effects, LivingEntity direct) {
        AABB box = m_20191_().inflate(4.0, 2.0, 4.0);
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, box, e -> true)) {
            double d = m_20280_(target);
            if (d >= 16.0) continue;
            double scale = target == direct ? 1.0 : 1.0 - Math.sqrt(d) / 4.0;
            for (MobEffectInstance effect : effects) {
                if (effect.m_19544_().isInstantenous()) {
                    effect.m_19544_().applyInstantenousEffect(this, getOwner(), target, effect.m_19564_(), scale);
                } else {
                    int duration = (int) (scale * effect.m_19557_() + 0.5);
                    if (duration > 20) {
                        target.addEffect(new MobEffectInstance(effect.m_19544_(), duration, effect.m_19564_(), effect.m_19571_(), effect.m_19572_(), effect.m_19575_()), getOwner());
                    }
                }
            }
        }
    }
}
