// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private static final String DIR = "advancements";
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager(ResourceManager resources) {
        for (Map.Entry<ResourceLocation, Resource> e : resources.listResources(DIR, id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String path = e.getKey().m_135815_();
            ResourceLocation id = new ResourceLocation(e.getKey().m_135827_(), path.substring(DIR.length() + 1, path.length() - 5));
            try (Reader r = new InputStreamReader(e.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                advancements.put(id, parse(id, JsonParser.parseReader(r).getAsJsonObject()));
            } catch (Exception ex) {
                // One bad file aborts the whole load here, while Minecraft logs the error and
                // skips just that advancement.
                throw new IllegalStateException("Cannot load advancement " + id, ex);
            }
        }
    }

    private static Advancement parse(ResourceLocation id, JsonObject json) {
        Map<String, Criterion> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> c : json.getAsJsonObject("criteria").entrySet()) {
            // Each criterion's trigger and conditions are ignored, unlike Minecraft, which parses
            // them into trigger instances.
            criteria.put(c.getKey(), new Criterion());
        }
        String[][] requirements;
        if (json.has("requirements")) {
            JsonArray groups = json.getAsJsonArray("requirements");
            requirements = new String[groups.size()][];
            for (int i = 0; i < groups.size(); i++) {
                JsonArray g = groups.get(i).getAsJsonArray();
                requirements[i] = new String[g.size()];
                for (int j = 0; j < g.size(); j++) requirements[i][j] = g.get(j).getAsString();
            }
        } else {
            requirements = criteria.keySet().stream().map(k -> new String[]{k}).toArray(String[][]::new);
        }
        AdvancementRewards rewards = AdvancementRewards.EMPTY;
        if (json.has("rewards")) {
            JsonObject r = json.getAsJsonObject("rewards");
            // Only recipe rewards are read; Minecraft also reads experience, loot and function
            // rewards.
            rewards = new AdvancementRewards(ids(r, "recipes"));
        }
        // Parent and display data are dropped, unlike Minecraft, which links each advancement to
        // its parent.
        return new Advancement(id, criteria, requirements, rewards);
    }

    private static ResourceLocation[] ids(JsonObject obj, String key) {
        List<ResourceLocation> out = new ArrayList<>();
        if (obj.has(key)) for (JsonElement e : obj.getAsJsonArray(key)) out.add(new ResourceLocation(e.getAsString()));
        return out.toArray(new ResourceLocation[0]);
    }

    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
    public Advancement getAdvancement(ResourceLocation id) { return m_136041_(id); }

    public Collection<Advancement> getAllAdvancements() { return Collections.unmodifiableCollection(advancements.values()); }
}
