// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.food;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean alwaysEat;
    private final List<Map.Entry<MobEffectInstance, Float>> effects;

    private FoodProperties(int nutrition, float saturationModifier, boolean alwaysEat, List<Map.Entry<MobEffectInstance, Float>> effects) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.alwaysEat = alwaysEat;
        this.effects = List.copyOf(effects);
    }

    public int getNutrition() { return nutrition; }
    public float getSaturationModifier() { return saturationModifier; }
    public boolean canAlwaysEat() { return alwaysEat; }
    public List<Map.Entry<MobEffectInstance, Float>> getEffects() { return effects; }

    /**
     * This builder lacks Minecraft's meat() and fast() options, so foods built here carry no meat
     * or fast-food flag.
     */
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean alwaysEat;
        private final List<Map.Entry<MobEffectInstance, Float>> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder saturationMod(float saturationModifier) { this.saturationModifier = saturationModifier; return this; }
        public Builder alwaysEat() { this.alwaysEat = true; return this; }
        public Builder effect(MobEffectInstance effect, float probability) { effects.add(new AbstractMap.SimpleImmutableEntry<>(effect, probability)); return this; }
        public FoodProperties build() { return new FoodProperties(nutrition, saturationModifier, alwaysEat, effects); }
    }
}
