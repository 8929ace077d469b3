// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack remoteCarried = ItemStack.f_41583_;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected static void m_38869_(Container container, int minSize) {
        int size = container.m_6643_();
        if (size < minSize) {
            throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + minSize);
        }
    }

    protected static void m_38886_(ContainerData data, int minCount) {
        int count = data.getCount();
        if (count < minCount) {
            throw new IllegalArgumentException("Container data count " + count + " is smaller than expected " + minCount);
        }
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).getBlock() == block
            && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        remoteDataSlots.add(0);
        return dataSlot;
    }

    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> items = NonNullList.m_122780_(f_38839_.size(), ItemStack.f_41583_);
        for (int i = 0; i < f_38839_.size(); i++) {
            items.set(i, f_38839_.get(i).m_7993_());
        }
        return items;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public void m_6199_(Container container) {
        broadcastChanges();
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    /**
     * Minecraft sends everything in one synchronizer.sendInitialData call along with the state id;
     * this stub sends each slot, the carried stack and each data value as a separate change.
     */
    public void sendAllDataToRemote() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack copy = f_38839_.get(i).m_7993_().m_41777_();
            lastSlots.set(i, copy);
            if (synchronizer != null) {
                synchronizer.sendSlotChange(this, i, copy);
            }
        }
        remoteCarried = carried.m_41777_();
        if (synchronizer != null) {
            synchronizer.sendCarriedChange(this, remoteCarried);
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            remoteDataSlots.set(i, value);
            if (synchronizer != null) {
                synchronizer.sendDataChange(this, i, value);
            }
        }
    }

    /**
     * Minecraft also notifies registered slot listeners here; this stub reports changes only to
     * the synchronizer.
     */
    public void broadcastChanges() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.matches(lastSlots.get(i), stack)) {
                ItemStack copy = stack.m_41777_();
                lastSlots.set(i, copy);
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, copy);
                }
            }
        }
        if (!ItemStack.matches(remoteCarried, carried)) {
            remoteCarried = carried.m_41777_();
            if (synchronizer != null) {
                synchronizer.sendCarriedChange(this, remoteCarried);
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (value != remoteDataSlots.get(i)) {
                remoteDataSlots.set(i, value);
                if (synchronizer != null) {
                    synchronizer.sendDataChange(this, i, value);
                }
            }
        }
    }

    /**
     * The stateId argument is ignored here; Minecraft stores it as the menu's state id before
     * setting the slot.
     */
    public void setItem(int slotId, int stateId, ItemStack stack) {
        m_38853_(slotId).m_5852_(stack);
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Only PICKUP and QUICK_MOVE are handled, and every negative id returns; Minecraft also
        // handles clicks outside the window (-999), throws, swaps, clones and collect-all.
        if (slotId < 0 || button != 0 && button != 1) {
            return;
        }
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) {
                return;
            }
            int guard = 0;
            for (ItemStack moved = m_7648_(player, slotId);
                 !moved.m_41619_() && ItemStack.isSameItem(slot.m_7993_(), moved);
                 moved = m_7648_(player, slotId)) {
                // The cap is the stub's own; Minecraft keeps looping with no limit until
                // quickMoveStack stops returning the same item.
                if (++guard > 10000) {
                    throw new IllegalStateException("quickMoveStack keeps returning a stack for slot " + slotId);
                }
            }
        } else {
            ItemStack slotStack = slot.m_7993_();
            ItemStack carriedStack = getCarried();
            if (!tryItemClickBehaviourOverride(player, action, slot, slotStack, carriedStack)) {
                if (slotStack.m_41619_()) {
                    if (!carriedStack.m_41619_()) {
                        int count = action == ClickAction.PRIMARY ? carriedStack.m_41613_() : 1;
                        setCarried(slot.safeInsert(carriedStack, count));
                    }
                } else if (slot.m_8010_(player)) {
                    if (carriedStack.m_41619_()) {
                        int count = action == ClickAction.PRIMARY ? slotStack.m_41613_() : (slotStack.m_41613_() + 1) / 2;
                        ItemStack taken = slot.safeTake(count, Integer.MAX_VALUE, player);
                        if (!taken.m_41619_()) {
                            setCarried(taken);
                        }
                    } else if (slot.m_5857_(carriedStack)) {
                        if (ItemStack.isSameItemSameTags(slotStack, carriedStack)) {
                            int count = action == ClickAction.PRIMARY ? carriedStack.m_41613_() : 1;
                            setCarried(slot.safeInsert(carriedStack, count));
                        } else if (carriedStack.m_41613_() <= slot.getMaxStackSize(carriedStack)) {
                            setCarried(slotStack);
                            slot.m_5852_(carriedStack);
                        }
                    } else if (ItemStack.isSameItemSameTags(slotStack, carriedStack)) {
                        ItemStack taken = slot.safeTake(slotStack.m_41613_(),
                            carriedStack.getMaxStackSize() - carriedStack.m_41613_(), player);
                        carriedStack.grow(taken.m_41613_());
                    }
                }
                slot.m_6654_();
            }
        }
    }

    private boolean tryItemClickBehaviourOverride(Player player, ClickAction action, Slot slot, ItemStack slotStack, ItemStack carriedStack) {
        if (carriedStack.overrideStackedOnOther(slot, action, player)) {
            return true;
        }
        return slotStack.overrideOtherStackedOnMe(carriedStack, slot, action, player, createCarriedSlotAccess());
    }

    private SlotAccess createCarriedSlotAccess() {
        return new SlotAccess() {
            @Override
            public ItemStack get() {
                return getCarried();
            }

            @Override
            public boolean m_142104_(ItemStack stack) {
                setCarried(stack);
                return true;
            }
        };
    }

    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer) {
            ItemStack stack = getCarried();
            if (!stack.m_41619_()) {
                giveBack(player, stack);
                setCarried(ItemStack.f_41583_);
            }
        }
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            // Minecraft also drops the items when a server player has disconnected; this stub
            // checks only whether the player is alive.
            if (!player.m_6084_()) {
                player.m_36176_(container.m_8016_(i), false);
            } else if (player instanceof ServerPlayer) {
                giveBack(player, container.m_8016_(i));
            }
        }
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        if (player.m_6084_()) {
            player.m_150109_().m_36054_(stack);
        }
        if (!stack.m_41619_()) {
            player.m_36176_(stack, false);
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.isSameItemSameTags(stack, target)) {
                    int total = target.m_41613_() + stack.m_41613_();
                    int max = slot.getMaxStackSize(stack);
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
