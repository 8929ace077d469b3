// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        // Makes one state with no properties, where Minecraft builds a full state definition.
        this.defaultState = new BlockState(this);
    }

    public final BlockState m_49966_() { return defaultState; }

    @Override public Item m_5456_() { return Item.byBlock(this); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this);
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }
}
