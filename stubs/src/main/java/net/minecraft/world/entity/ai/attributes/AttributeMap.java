// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance getInstance(Attribute attribute) {
        // Creates an instance for any attribute in this stub, unlike Minecraft, which gives null
        // for an attribute the entity does not have.
        return attribute == null ? null : instances.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getValue(Attribute attribute) { return getInstance(attribute).getValue(); }
}
