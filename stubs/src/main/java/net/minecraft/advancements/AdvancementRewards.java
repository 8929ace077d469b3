// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public class AdvancementRewards {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(new ResourceLocation[0]);

    private final ResourceLocation[] recipes;

    public AdvancementRewards(ResourceLocation[] recipes) {
        this.recipes = recipes;
    }

    public ResourceLocation[] getRecipes() { return recipes; }
}
