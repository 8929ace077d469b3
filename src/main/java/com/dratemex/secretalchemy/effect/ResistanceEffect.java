/*
 * Declares a beneficial effect type with a fixed color and no added behavior.
 */
package com.dratemex.secretalchemy.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ResistanceEffect extends MobEffect {
    public ResistanceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8EB3FF);
    }
}
