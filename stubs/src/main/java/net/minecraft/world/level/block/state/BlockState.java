// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public Block getBlock() { return m_60734_(); }

    @Override public String toString() { return "Block{" + block + "}"; }
}
