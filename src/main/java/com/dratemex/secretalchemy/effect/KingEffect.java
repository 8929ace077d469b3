/*
 * Declares a beneficial effect that adds a flat amount to the f_22276_ attribute while active, and
 * returns false from m_6584_ for any input.
 */
package com.dratemex.secretalchemy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class KingEffect extends MobEffect {
    public KingEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xD9B45A);
        // The UUID string identifies this modifier and must not repeat on f_22276_; ADDITION at
        // amplifier 0 turns a base of 20.0 into 60.0.
        this.m_19472_(Attributes.f_22276_, "7c8a7be8-6c3b-4dd1-9b23-8f4e7b1f2a11", 40.0, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
