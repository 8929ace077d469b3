// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class Criterion {
    private final ResourceLocation trigger;
    private final JsonObject conditions;

    public Criterion(ResourceLocation trigger, JsonObject conditions) {
        this.trigger = trigger;
        this.conditions = conditions;
    }
}
