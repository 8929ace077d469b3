// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only a subset of potions is registered here. Most long and strong variants are missing, as are
 * potions such as night vision and water breathing, so Potion.byName cannot find those names in
 * this stub as it would in Minecraft.
 */
public class Potions {
    public static final Potion f_43598_ = register("empty", new Potion());
    public static final Potion f_43599_ = register("water", new Potion());
    public static final Potion f_43600_ = register("mundane", new Potion());
    public static final Potion f_43601_ = register("thick", new Potion());
    public static final Potion f_43602_ = register("awkward", new Potion());
    public static final Potion f_43605_ = register("invisibility", new Potion(new MobEffectInstance(MobEffects.INVISIBILITY, 3600)));
    public static final Potion f_43607_ = register("leaping", new Potion(new MobEffectInstance(MobEffects.f_19603_, 3600)));
    public static final Potion f_43610_ = register("fire_resistance", new Potion(new MobEffectInstance(MobEffects.f_19607_, 3600)));
    public static final Potion f_43612_ = register("swiftness", new Potion(new MobEffectInstance(MobEffects.f_19596_, 3600)));
    public static final Potion f_43615_ = register("slowness", new Potion(new MobEffectInstance(MobEffects.f_19597_, 1800)));
    public static final Potion f_43618_ = register("turtle_master", new Potion("turtle_master",
        new MobEffectInstance(MobEffects.f_19597_, 400, 3), new MobEffectInstance(MobEffects.f_19606_, 400, 2)));
    public static final Potion f_43619_ = register("long_turtle_master", new Potion("turtle_master",
        new MobEffectInstance(MobEffects.f_19597_, 800, 3), new MobEffectInstance(MobEffects.f_19606_, 800, 2)));
    public static final Potion f_43620_ = register("strong_turtle_master", new Potion("turtle_master",
        new MobEffectInstance(MobEffects.f_19597_, 400, 5), new MobEffectInstance(MobEffects.f_19606_, 400, 3)));
    public static final Potion f_43623_ = register("healing", new Potion(new MobEffectInstance(MobEffects.f_19601_, 1)));
    public static final Potion f_43582_ = register("harming", new Potion(new MobEffectInstance(MobEffects.f_19602_, 1)));
    public static final Potion f_43584_ = register("poison", new Potion(new MobEffectInstance(MobEffects.f_19614_, 900)));
    public static final Potion f_43587_ = register("regeneration", new Potion(new MobEffectInstance(MobEffects.f_19605_, 900)));
    public static final Potion f_43590_ = register("strength", new Potion(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 3600)));
    public static final Potion f_43593_ = register("weakness", new Potion(new MobEffectInstance(MobEffects.f_19613_, 1800)));
    public static final Potion f_43596_ = register("slow_falling", new Potion(new MobEffectInstance(MobEffects.SLOW_FALLING, 1800)));

    private static Potion register(String path, Potion potion) {
        return Registry.register(BuiltInRegistries.f_256980_, new ResourceLocation("minecraft", path), potion);
    }
}
