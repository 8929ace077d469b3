// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public class AdvancementRewards {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(0, new ResourceLocation[0], new ResourceLocation[0]);

    private final int experience;
    private final ResourceLocation[] loot;
    private final ResourceLocation[] recipes;

    public AdvancementRewards(int experience, ResourceLocation[] loot, ResourceLocation[] recipes) {
        this.experience = experience;
        this.loot = loot;
        this.recipes = recipes;
    }

    public ResourceLocation[] getRecipes() { return recipes; }
}
