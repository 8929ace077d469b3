/*
 * Lets one class back several plain beneficial effects that differ only in the color each caller
 * passes.
 */
package com.dratemex.secretalchemy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SimpleMarkedEffect extends MobEffect {
    public SimpleMarkedEffect(int color) {
        super(MobEffectCategory.BENEFICIAL, color);
    }
}
