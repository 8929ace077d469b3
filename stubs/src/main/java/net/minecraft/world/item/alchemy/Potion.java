// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this(null, effects);
    }

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    public static Potion byName(String name) {
        ResourceLocation id = ResourceLocation.m_135820_(name);
        Potion potion = id == null ? null : BuiltInRegistries.f_256980_.get(id);
        return potion == null ? Potions.f_43598_ : potion;
    }

    public String getName(String prefix) {
        if (name != null) {
            return prefix + name;
        }
        ResourceLocation id = BuiltInRegistries.f_256980_.m_7981_(this);
        return prefix + (id == null ? "empty" : id.m_135815_());
    }

    public List<MobEffectInstance> m_43488_() {
        return effects;
    }

    @Override
    public String toString() {
        return getName("potion:");
    }
}
