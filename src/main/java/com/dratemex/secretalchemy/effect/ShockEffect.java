/*
 * Declares a harmful effect whose two MULTIPLY_TOTAL modifiers of -1.0 multiply the f_22279_ and
 * f_22281_ attributes by 1 + (-1.0) = 0 at amplifier 0, so 0.1 becomes 0.0; m_6584_ always returns
 * false.
 */
package com.dratemex.secretalchemy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ShockEffect extends MobEffect {
    public ShockEffect() {
        super(MobEffectCategory.HARMFUL, 0x4A4A4A);
        // Each UUID string keys one modifier, so the two must differ and not repeat on the same
        // attribute.
        this.m_19472_(Attributes.f_22279_, "35c5a5c5-0d19-4c7e-9b76-87c3c1be4c21", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22281_, "3b5d7b2a-1a12-41f2-9f07-4df49d55f3bb", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
