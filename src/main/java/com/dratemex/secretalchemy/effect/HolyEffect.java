/*
 * Declares a beneficial effect type with a fixed color and no behavior of its own.
 */
package com.dratemex.secretalchemy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class HolyEffect extends MobEffect {
    public HolyEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE5D49A);
    }
}
