// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.advancements;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Map<String, Criterion> criteria;
    private final String[][] requirements;
    private final AdvancementRewards rewards;

    public Advancement(ResourceLocation id, Map<String, Criterion> criteria, String[][] requirements, AdvancementRewards rewards) {
        this.id = id;
        this.criteria = Collections.unmodifiableMap(new LinkedHashMap<>(criteria));
        this.requirements = requirements;
        this.rewards = rewards;
    }

    public ResourceLocation getId() { return id; }
    public Map<String, Criterion> getCriteria() { return criteria; }
    public String[][] getRequirements() { return requirements; }
    public AdvancementRewards getRewards() { return rewards; }

    /**
     * Only the id is printed here; Minecraft's toString also lists parent, display, rewards,
     * criteria and requirements.
     */
    @Override public String toString() { return "SimpleAdvancement{id=" + id + "}"; }
}
