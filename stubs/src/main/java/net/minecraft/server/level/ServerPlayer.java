// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private PlayerAdvancements advancements;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    @Override public MinecraftServer m_20194_() { return f_8924_; }

    public PlayerAdvancements m_8960_() {
        if (advancements == null) advancements = new PlayerAdvancements(f_8924_, this);
        return advancements;
    }

    public PlayerAdvancements getAdvancements() { return m_8960_(); }
    public BlockPos m_8961_() { return respawnPosition; }
    public ResourceKey<Level> m_8963_() { return respawnDimension; }

    /**
     * Angle, forced flag and message are ignored, where Minecraft stores the first two and may
     * tell the player the spawn was set.
     */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? Level.OVERWORLD : dimension;
        respawnPosition = pos;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null) {
            f_36096_.broadcastChanges();
            if (!f_36096_.m_6875_(this)) m_6915_();
        }
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) setLevel(level);
        m_7678_(x, y, z, yRot, xRot);
    }
}
