// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.Objects;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.f_41583_; }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).m_41619_()) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack there, ItemStack stack) {
        return !there.m_41619_() && there.m_41720_() == stack.m_41720_() && Objects.equals(there.m_41783_(), stack.m_41783_())
                && there.m_41613_() < Math.min(there.getMaxStackSize(), m_6893_());
    }

    /**
     * Never returns the offhand slot in this stub, unlike Minecraft, which checks slot 40 right
     * after the selected slot.
     */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (selected >= 0 && selected < 9 && hasRemainingSpaceForItem(items.get(selected), stack)) return selected;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        while (!stack.m_41619_()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot < 0) slot = getFreeSlot();
            if (slot < 0) break;
            ItemStack there = items.get(slot);
            int max = Math.min(stack.getMaxStackSize(), m_6893_());
            if (max <= 0) break;
            if (there.m_41619_()) {
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(Math.min(stack.m_41613_(), max));
                items.set(slot, placed);
                stack.m_41774_(placed.m_41613_());
            } else {
                int move = Math.min(stack.m_41613_(), max - there.m_41613_());
                there.m_41764_(there.m_41613_() + move);
                stack.m_41774_(move);
            }
        }
        if (!stack.m_41619_() && f_35978_ != null && f_35978_.m_150110_().f_35937_) { stack.m_41764_(0); return true; }
        return stack.m_41613_() < before;
    }

    private NonNullList<ItemStack> compartment(int[] index) {
        for (NonNullList<ItemStack> list : compartments) {
            if (index[0] < list.size()) return list;
            index[0] -= list.size();
        }
        return null;
    }

    @Override public int m_6643_() { return items.size() + armor.size() + offhand.size(); }

    @Override public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int slot) {
        int[] i = {slot};
        NonNullList<ItemStack> list = compartment(i);
        return list == null ? ItemStack.f_41583_ : list.get(i[0]);
    }

    @Override public ItemStack m_7407_(int slot, int count) {
        int[] i = {slot};
        NonNullList<ItemStack> list = compartment(i);
        if (list == null || list.get(i[0]).m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack there = list.get(i[0]);
        ItemStack taken = there.m_41777_();
        int n = Math.min(count, there.m_41613_());
        taken.m_41764_(n);
        there.m_41774_(n);
        if (there.m_41619_()) list.set(i[0], ItemStack.f_41583_);
        return taken;
    }

    @Override public ItemStack m_8016_(int slot) {
        int[] i = {slot};
        NonNullList<ItemStack> list = compartment(i);
        if (list == null) return ItemStack.f_41583_;
        ItemStack there = list.get(i[0]);
        list.set(i[0], ItemStack.f_41583_);
        return there;
    }

    @Override public void m_6836_(int slot, ItemStack stack) {
        int[] i = {slot};
        NonNullList<ItemStack> list = compartment(i);
        if (list != null) list.set(i[0], stack);
    }

    /**
     * Empty in this stub, while Minecraft increments a change counter on each call.
     */
    @Override public void m_6596_() { }
    @Override public boolean m_6542_(Player player) { return f_35978_ == null || (f_35978_.m_6084_() && player.m_20280_(f_35978_) <= 64.0); }

    @Override public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.f_41583_);
    }
}
