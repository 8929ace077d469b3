/*
 * Declares a beneficial effect whose m_6742_ strips other effects from its bearer. It first calls
 * SecretAlchemyPotionRules.clearNegativeEffects, then removes each remaining effect whose type is
 * not this one.
 */
package com.dratemex.secretalchemy.effect;

import com.dratemex.secretalchemy.secret.SecretAlchemyPotionRules;

import java.util.ArrayList;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class PurityEffect extends MobEffect {
    public PurityEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xD9F2FF);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Returns before any removal when the level's f_46443_ flag is set.
        if (entity.m_9236_().f_46443_) {
            return;
        }

        SecretAlchemyPotionRules.clearNegativeEffects(entity);
        // Loops over a copy so that m_21195_ changing the entity's effect collection cannot
        // disturb the iteration.
        for (MobEffectInstance effectInstance : new ArrayList<MobEffectInstance>(entity.m_21220_())) {
            // Skipping this type keeps the purity effect itself active while everything else goes.
            if (effectInstance.m_19544_() != this) {
                entity.m_21195_(effectInstance.m_19544_());
            }
        }
    }
}
