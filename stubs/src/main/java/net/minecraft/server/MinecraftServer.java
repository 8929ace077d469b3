// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final ResourceManager resources = ResourceManager.SERVER;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager(resources);
    private final LootDataManager lootData = new LootDataManager(resources);
    private final ServerLevel overworld;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
    }

    public ServerLevel m_129783_() { return overworld; }

    /**
     * Only the overworld exists here, so any other dimension key gives null, where Minecraft also
     * returns its nether and end levels.
     */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return Level.OVERWORLD.equals(key) ? overworld : null; }

    public ServerAdvancementManager m_129889_() { return advancements; }
    public ServerAdvancementManager getAdvancements() { return m_129889_(); }

    public LootDataManager m_278653_() { return lootData; }

    public ResourceManager m_177941_() { return resources; }
}
