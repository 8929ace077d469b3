// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(type, x, y, z, count, dx, dy, dz, speed));
        // Returns count, where Minecraft returns the number of players the particles were sent to.
        return count;
    }
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return m_8767_(type, x, y, z, count, dx, dy, dz, speed);
    }

    public Entity m_8791_(UUID id) {
        for (Entity e : getAllEntities()) if (!e.isRemoved() && e.m_20148_().equals(id)) return e;
        return null;
    }

    /**
     * Fixed at the origin, unlike Minecraft's stored world spawn.
     */
    public BlockPos m_220360_() { return BlockPos.ZERO; }
}
