// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.common;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    // Forge's attributes are registered before any mod registry fires, so items may read them in their constructors.
    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D));

    private static RegistryObject<Attribute> attribute(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("forge", name);
        if (!BuiltInRegistries.ATTRIBUTE.containsKey(id)) Registry.register(BuiltInRegistries.ATTRIBUTE, id, attribute);
        return RegistryObject.of(id, BuiltInRegistries.ATTRIBUTE.get(id));
    }
}
