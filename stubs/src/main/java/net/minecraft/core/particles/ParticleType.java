// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleType<T extends ParticleOptions> {
    @Override public String toString() {
        Object id = BuiltInRegistries.PARTICLE_TYPE.m_7981_(this);
        return id != null ? id.toString() : super.toString();
    }
}
