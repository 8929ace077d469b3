// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    /**
     * Only these eight particle types are registered, far fewer than the game registers.
     */
    public static final SimpleParticleType f_123748_ = register("happy_villager");
    public static final SimpleParticleType f_123750_ = register("heart");
    public static final SimpleParticleType f_123760_ = register("portal");
    public static final SimpleParticleType f_123809_ = register("enchant");
    public static final SimpleParticleType f_123813_ = register("explosion");
    public static final SimpleParticleType f_175830_ = register("electric_spark");
    public static final SimpleParticleType DRAGON_BREATH = register("dragon_breath");
    public static final SimpleParticleType CLOUD = register("cloud");

    private ParticleTypes() {}

    private static SimpleParticleType register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, new ResourceLocation("minecraft", id), new SimpleParticleType());
    }
}
