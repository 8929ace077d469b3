// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// The client's view of the one server level: entities, blocks and time are the server's.
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    @Override public long m_46467_() { return server.m_46467_(); }
    @Override public List<Entity> getAllEntities() { return server.getAllEntities(); }
    @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return server.m_7702_(pos); }
}
