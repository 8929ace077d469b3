// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public int index;
    public final Container container;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        container.m_6596_();
    }

    public int m_6641_() {
        return container.m_6893_();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(m_6641_(), stack.getMaxStackSize());
    }

    public ItemStack remove(int count) {
        return container.m_7407_(slot, count);
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public ItemStack safeTake(int count, int limit, Player player) {
        if (!m_8010_(player)) {
            return ItemStack.f_41583_;
        }
        // Minecraft also refuses a partial take when allowModification(player) is false; this stub
        // has no such check.
        ItemStack taken = remove(Math.min(count, limit));
        if (!taken.m_41619_()) {
            if (m_7993_().m_41619_()) {
                m_5852_(ItemStack.f_41583_);
            }
            m_142406_(player, taken);
        }
        return taken;
    }

    public ItemStack safeInsert(ItemStack stack, int count) {
        if (!stack.m_41619_() && m_5857_(stack)) {
            ItemStack current = m_7993_();
            int amount = Math.min(Math.min(count, stack.m_41613_()), getMaxStackSize(stack) - current.m_41613_());
            if (current.m_41619_()) {
                m_5852_(stack.m_41620_(amount));
            } else if (ItemStack.isSameItemSameTags(current, stack)) {
                stack.m_41774_(amount);
                current.grow(amount);
                m_5852_(current);
            }
        }
        return stack;
    }
}
