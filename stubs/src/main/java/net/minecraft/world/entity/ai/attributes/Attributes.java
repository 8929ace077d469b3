// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Attribute f_22276_ = reg("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute KNOCKBACK_RESISTANCE = reg("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute f_22279_ = reg("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute f_22281_ = reg("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute f_22283_ = reg("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final Attribute f_22284_ = reg("generic.armor", 0.0, 0.0, 30.0);
    public static final Attribute f_22285_ = reg("generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final Attribute ARMOR_TOUGHNESS = f_22285_;
    public static final Attribute LUCK = reg("generic.luck", 0.0, -1024.0, 1024.0);

    private static Attribute reg(String path, double defaultValue, double min, double max) {
        return Registry.register(BuiltInRegistries.ATTRIBUTE, new ResourceLocation("minecraft", path), new RangedAttribute("attribute.name." + path, defaultValue, min, max));
    }
}
