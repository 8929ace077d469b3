// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
    private static Language instance;
    private final Map<String, String> entries;

    public Language(Map<String, String> entries) { this.entries = entries; }

    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Language load() {
        Map<String, String> map = new HashMap<>(Map.of("item.modifiers.mainhand", "When in Main Hand:",
            "attribute.modifier.plus.0", "+%s %s", "attribute.modifier.take.0", "-%s %s",
            "attribute.name.generic.attack_damage", "Attack Damage", "attribute.name.generic.attack_speed", "Attack Speed",
            "forge.entity_reach", "Entity Reach", "container.inventory", "Inventory"));
        // Any lang file that cannot be read or parsed throws here and stops loading, while the
        // game logs a warning and goes on.
        for (Resource r : ResourceManager.CLIENT.listResources("lang", id -> id.m_135815_().endsWith("/en_us.json")).values()) {
            try (Reader reader = new InputStreamReader(r.m_215507_(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
                    map.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception e) {
                throw new RuntimeException("Cannot read " + r, e);
            }
        }
        return new Language(map);
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
    public boolean has(String key) { return entries.containsKey(key); }
}
