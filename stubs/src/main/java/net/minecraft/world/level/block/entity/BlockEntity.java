// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean remove;

    /**
     * Drops the state argument, which Minecraft keeps as the block entity's state.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
    }

    public BlockEntityType<?> getType() { return type; }
    public void setLevel(Level level) { this.f_58857_ = level; }

    public void m_142466_(CompoundTag tag) {}
    protected void m_183515_(CompoundTag tag) {}

    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /**
     * Does nothing here, whereas Minecraft marks the chunk as needing a save.
     */
    public void m_6596_() {}

    public boolean m_58901_() { return remove; }
    public void setRemoved() { remove = true; }
}
