// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.food;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only the two golden apples are defined here, unlike Minecraft's full list of foods.
 */
public class Foods {
    public static final FoodProperties GOLDEN_APPLE = new FoodProperties.Builder().nutrition(4).saturationMod(1.2F)
            .effect(new MobEffectInstance(MobEffects.f_19605_, 100, 1), 1.0F)
            .effect(new MobEffectInstance(MobEffects.f_19617_, 2400, 0), 1.0F)
            .alwaysEat().build();
    public static final FoodProperties f_38829_ = new FoodProperties.Builder().nutrition(4).saturationMod(1.2F)
            .effect(new MobEffectInstance(MobEffects.f_19605_, 400, 1), 1.0F)
            .effect(new MobEffectInstance(MobEffects.f_19606_, 6000, 0), 1.0F)
            .effect(new MobEffectInstance(MobEffects.f_19607_, 6000, 0), 1.0F)
            .effect(new MobEffectInstance(MobEffects.f_19617_, 2400, 3), 1.0F)
            .alwaysEat().build();
}
