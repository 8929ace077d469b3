/*
 * Applies the KING effect to living entities each tick and when they are hurt. While the effect
 * holds, the entity regains health on a timer, gets one 40-point m_7911_ call tracked by a
 * persistent-data flag, and takes 60% of incoming damage. Once the effect is gone, each tick
 * removes a max-health modifier by fixed UUID and clamps health. If the flag is set, it also
 * resets m_7911_ to 0 and clears the flag.
 */
package com.dratemex.secretalchemy.event;

import com.dratemex.secretalchemy.registry.ModEffects;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "secretalchemy")
public final class KingEffectEvents {

    private static final String TAG_KING_ABSORPTION_APPLIED = "secretalchemy_king_absorption_applied";
    private static final float KING_ABSORPTION_BONUS = 40.0f;
    private static final UUID KING_MAX_HEALTH_MODIFIER_ID = UUID.fromString("7c8a7be8-6c3b-4dd1-9b23-8f4e7b1f2a11");

    private KingEffectEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        if (entity.m_21023_(ModEffects.KING.get())) {
            tickVanillaRegeneration(entity);
            // The persistent flag limits the bonus to one grant per stretch of KING instead of one
            // every tick.
            if (!entity.getPersistentData().m_128471_(TAG_KING_ABSORPTION_APPLIED)) {
                entity.m_7911_(KING_ABSORPTION_BONUS);
                entity.getPersistentData().m_128379_(TAG_KING_ABSORPTION_APPLIED, true);
            }
            return;
        }

        // This runs every tick for every entity without KING, not only for entities that once had
        // it.
        AttributeInstance attr = entity.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            attr.m_22120_(KING_MAX_HEALTH_MODIFIER_ID);
        }
        // Health is clamped against m_21233_ after the modifier goes, so it cannot stay above the
        // lowered maximum.
        entity.m_21153_(Math.min(entity.m_21223_(), entity.m_21233_()));
        entity.m_6210_();

        if (entity.getPersistentData().m_128471_(TAG_KING_ABSORPTION_APPLIED)) {
            entity.m_7911_(0.0f);
            entity.getPersistentData().m_128473_(TAG_KING_ABSORPTION_APPLIED);
        }
    }

    private static void tickVanillaRegeneration(LivingEntity entity) {
        if (!entity.m_21023_(ModEffects.KING.get())) return;
        if (entity.m_21223_() >= entity.m_21233_()) return;

        // The interval halves with each step of m_19564_: 0 gives 50 ticks, 1 gives 25, 2 gives
        // 12, and 5 gives 1. From 6 on, the shift yields 0, and Math.max raises it to 1 so the
        // modulo below never divides by zero.
        int interval = Math.max(1, 50 >> entity.m_21124_(ModEffects.KING.get()).m_19564_());
        if (entity.f_19797_ % interval == 0) {
            entity.m_5634_(1.0f);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        if (!entity.m_21023_(ModEffects.KING.get())) return;

        // A 10-point hit, for example, becomes 6.
        event.setAmount(event.getAmount() * 0.6f);
    }
}
