// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.storage.loot;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class LootDataManager {
    private final ResourceManager resources;
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager(ResourceManager resources) { this.resources = resources; }

    /**
     * Reads and caches a table on first request, empty if missing or unparsable, whereas Minecraft
     * loads all tables during a data reload.
     */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, this::load);
    }

    private LootTable load(ResourceLocation id) {
        Optional<Resource> res = resources.m_213713_(new ResourceLocation(id.m_135827_(), "loot_tables/" + id.m_135815_() + ".json"));
        if (res.isEmpty()) return LootTable.EMPTY;
        try (Reader r = new InputStreamReader(res.get().m_215507_(), StandardCharsets.UTF_8)) {
            return new LootTable(this, JsonParser.parseReader(r).getAsJsonObject());
        } catch (Exception e) {
            return LootTable.EMPTY;
        }
    }
}
