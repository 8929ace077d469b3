// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_ARMOR = TagKey.m_203882_(Registries.DAMAGE_TYPE, new ResourceLocation("bypasses_armor"));
}
