// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    SlotAccess NULL = new SlotAccess() {
        @Override public ItemStack get() { return ItemStack.f_41583_; }
        @Override public boolean m_142104_(ItemStack stack) { return false; }
    };

    ItemStack get();
    boolean m_142104_(ItemStack stack);
}
