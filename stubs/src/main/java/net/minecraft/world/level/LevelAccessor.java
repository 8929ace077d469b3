// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelAccessor extends EntityGetter {
    void m_46796_(int type, BlockPos pos, int data);

    default void levelEvent(int type, BlockPos pos, int data) { m_46796_(type, pos, data); }
}
