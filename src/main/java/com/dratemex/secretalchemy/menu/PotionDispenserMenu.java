/*
 * Edits the contents of a dispenser item held in one of the player's hands. The stored items are
 * copied into a local five-slot container at open. Each slot takes one item that
 * PotionDispenserItem.accepts allows. On close the five slot contents are written back into the
 * same held stack, only when the level's f_46443_ flag is unset. Player slots follow at menu
 * indices 5–31 (inventory) and 32–40 (hotbar).
 */
package com.dratemex.secretalchemy.menu;

import com.dratemex.secretalchemy.item.PotionDispenserItem;
import com.dratemex.secretalchemy.registry.ModMenus;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PotionDispenserMenu extends AbstractContainerMenu {
    private static final int DISPENSER_SLOT_COUNT = 5;
    private static final int PLAYER_INV_START_X = 8;
    private static final int PLAYER_INV_START_Y = 74;
    private static final int SLOT_SIZE = 18;

    private final SimpleContainer dispenserContainer;
    /**
     * The stack in the given hand when the menu opens; the slot contents are saved back into this
     * stack on close.
     */
    private final ItemStack dispenserStack;
    private final InteractionHand hand;

    public PotionDispenserMenu(int id, Inventory playerInventory, FriendlyByteBuf buffer) {
        // The buffer must hold the hand before the item list, since the arguments are read left to
        // right.
        this(id, playerInventory, buffer.m_130066_(InteractionHand.class), readItems(buffer));
    }

    public PotionDispenserMenu(int id, Inventory playerInventory, InteractionHand hand, NonNullList<ItemStack> items) {
        super(ModMenus.POTION_DISPENSER_MENU.get(), id);
        this.hand = hand;
        this.dispenserStack = playerInventory.f_35978_.m_21120_(hand);
        this.dispenserContainer = new SimpleContainer(DISPENSER_SLOT_COUNT);
        for (int i = 0; i < DISPENSER_SLOT_COUNT; i++) {
            // Slots with no matching entry become EMPTY, and entries past the fifth are ignored.
            dispenserContainer.m_6836_(i, i < items.size() ? items.get(i).m_41777_() : ItemStack.f_41583_);
        }

        addDispenserSlots();
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    /**
     * Every stack is read, even past the fifth, but only the first five are kept; unread positions
     * stay EMPTY.
     */
    private static NonNullList<ItemStack> readItems(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        NonNullList<ItemStack> items = NonNullList.m_122780_(DISPENSER_SLOT_COUNT, ItemStack.f_41583_);
        for (int i = 0; i < size; i++) {
            ItemStack stack = buffer.m_130267_();
            if (i < DISPENSER_SLOT_COUNT) {
                items.set(i, stack);
            }
        }
        return items;
    }

    private void addDispenserSlots() {
        int startX = 44;
        int y = 20;
        // Slots sit at x 44, 64, 84, 104 and 124, 20 pixels apart.
        for (int i = 0; i < DISPENSER_SLOT_COUNT; i++) {
            this.m_38897_(new Slot(dispenserContainer, i, startX + i * (SLOT_SIZE + 2), y) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return PotionDispenserItem.accepts(stack);
                }

                @Override
                public int m_6641_() {
                    // Each dispenser slot holds at most one item.
                    return 1;
                }
            });
        }
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, PLAYER_INV_START_X + col * SLOT_SIZE, PLAYER_INV_START_Y + row * SLOT_SIZE));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        // 74 plus three 18-pixel rows plus a 4-pixel gap puts the hotbar at y 132.
        int hotbarY = PLAYER_INV_START_Y + 3 * SLOT_SIZE + 4;
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, PLAYER_INV_START_X + col * SLOT_SIZE, hotbarY));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always valid; nothing checks that the player still holds the dispenser item.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }

        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();

        if (index < DISPENSER_SLOT_COUNT) {
            // Dispenser slots empty into any player slot, indices 5 up to the end.
            if (!this.m_38903_(stack, DISPENSER_SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Accepted items go only to the dispenser slots. Other items move from the inventory to
            // the hotbar or from the hotbar to the inventory.
            if (PotionDispenserItem.accepts(stack)) {
                if (!this.m_38903_(stack, 0, DISPENSER_SLOT_COUNT, false)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // 5 dispenser slots plus 27 inventory slots put the first hotbar slot at index 32.
                int hotbarStart = DISPENSER_SLOT_COUNT + 27;
                boolean fromInventory = index < hotbarStart;
                if (!this.m_38903_(stack, fromInventory ? hotbarStart : DISPENSER_SLOT_COUNT, fromInventory ? this.f_38839_.size() : hotbarStart, false)) {
                    return ItemStack.f_41583_;
                }
            }
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // An unchanged count means nothing moved, so EMPTY is returned.
        if (stack.m_41613_() == result.m_41613_()) {
            return ItemStack.f_41583_;
        }

        slot.m_142406_(player, stack);
        return result;
    }

    // Returns copies of the dispenser's own slots only
    @Override
    public NonNullList<ItemStack> m_38927_() {
        NonNullList<ItemStack> items = NonNullList.m_122780_(DISPENSER_SLOT_COUNT, ItemStack.f_41583_);
        for (int i = 0; i < DISPENSER_SLOT_COUNT; i++) {
            items.set(i, dispenserContainer.m_8020_(i).m_41777_());
        }
        return items;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_) {
            // Writes the five copies into the held stack; the check on f_46443_ limits the write
            // to one side.
            PotionDispenserItem.saveItems(dispenserStack, m_38927_());
        }
    }
}
