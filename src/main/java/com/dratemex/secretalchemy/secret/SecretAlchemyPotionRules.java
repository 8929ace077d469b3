/*
 * Static helpers that act on entities for the potions. One passes eight MobEffects constants to an
 * entity's m_21195_, two emit particles through ServerLevel.m_8767_ above a position, and one
 * gives each ServerPlayer inside a box the mod's CHARM effect.
 */
package com.dratemex.secretalchemy.secret;

import com.dratemex.secretalchemy.registry.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SecretAlchemyPotionRules {
    private SecretAlchemyPotionRules() {
    }

    public static void clearNegativeEffects(LivingEntity entity) {
        entity.m_21195_(MobEffects.f_19614_);
        entity.m_21195_(MobEffects.f_19615_);
        entity.m_21195_(MobEffects.f_19610_);
        entity.m_21195_(MobEffects.f_19613_);
        entity.m_21195_(MobEffects.f_19597_);
        entity.m_21195_(MobEffects.f_19612_);
        entity.m_21195_(MobEffects.f_19604_);
        entity.m_21195_(MobEffects.f_19620_);
    }

    public static void spawnCharmParticles(ServerLevel level, Vec3 pos) {
        // Adds 1.0 to the second Vec3 coordinate before passing it. spawnBreedParticles uses the
        // same layout with another particle type, 12 instead of 8, and 0.6 for all three following
        // values.
        level.m_8767_(
                ParticleTypes.f_123809_,
                pos.f_82479_,
                pos.f_82480_ + 1.0D,
                pos.f_82481_,
                8,
                0.5D,
                0.6D,
                0.5D,
                0.01D
        );
    }

    public static void spawnBreedParticles(ServerLevel level, Vec3 pos) {
        level.m_8767_(
                ParticleTypes.f_123750_,
                pos.f_82479_,
                pos.f_82480_ + 1.0D,
                pos.f_82481_,
                12,
                0.6D,
                0.6D,
                0.6D,
                0.01D
        );
    }

    public static void applyCharmToPlayers(ServerLevel level, AABB box) {
        for (ServerPlayer player : level.m_45976_(ServerPlayer.class, box)) {
            // Each player found in box gets a new instance lasting 20 * 60 = 1200 ticks at
            // amplifier 0, not ambient, with no particles but with its icon shown. An empty box
            // applies nothing.
            player.m_7292_(new MobEffectInstance(ModEffects.CHARM.get(), 20 * 60, 0, false, false, true));
        }
    }
}
