/*
 * Builds the slot layout and the progress and fuel readouts for the cauldron block's menu. It has
 * eight block slots (three potion inputs, three take-only outputs, one fuel slot, one catalyst
 * slot that takes any item), then 27 player inventory slots at menu indices 8–34 and nine hotbar
 * slots at 35–43. The client constructor starts with an empty eight-slot container and a
 * three-value data array, and locates the block by a position read from the buffer. Shift-clicks
 * are routed by item kind in m_7648_, and the getters scale the three data values into pixel
 * widths for the screen.
 */
package com.dratemex.secretalchemy.menu;

import com.dratemex.secretalchemy.item.SecretPotionItem;
import com.dratemex.secretalchemy.item.SecretSplashPotionItem;
import com.dratemex.secretalchemy.registry.ModBlocks;
import com.dratemex.secretalchemy.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.SplashPotionItem;

public class AlchemyCauldronMenu extends AbstractContainerMenu {
    /**
     * Count of block slots, which is also the first menu index of the player inventory because
     * block slots are added first.
     */
    public static final int SLOT_COUNT = 8;
    /**
     * Data layout read by the getters: index 0 is brewing progress, 1 its maximum, 2 fuel.
     */
    public static final int DATA_COUNT = 3;

    private static final int INPUT_START = 0;
    /**
     * Exclusive end of the input range, so inputs are indices 0–2 and index 3 is the first output.
     */
    private static final int INPUT_END = 3;
    private static final int FUEL_SLOT = 6;
    private static final int SPECIAL_SLOT = 7;
    /**
     * 8 block slots plus 27 inventory slots put the first hotbar slot at menu index 35.
     */
    private static final int HOTBAR_START = 35;

    private final Container container;
    private final ContainerData data;
    private final ContainerLevelAccess access;

    /**
     * The level access comes from the block position read from the extra data; the container and
     * data start empty here.
     */
    public AlchemyCauldronMenu(int id, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(id, playerInventory, new SimpleContainer(SLOT_COUNT), new SimpleContainerData(DATA_COUNT),
            ContainerLevelAccess.m_39289_(playerInventory.f_35978_.m_9236_(), extraData.m_130135_()));
    }

    public AlchemyCauldronMenu(int id, Inventory playerInventory, Container container, ContainerData data, ContainerLevelAccess access) {
        super(ModMenus.ALCHEMY_CAULDRON_MENU.get(), id);
        this.container = container;
        this.data = data;
        this.access = access;

        m_38869_(container, SLOT_COUNT);
        m_38886_(data, DATA_COUNT);

        // Add order fixes menu indices: inputs 0–2, outputs 3–5, fuel 6, catalyst 7, then player
        // slots from 8. The quick-move ranges in m_7648_ rely on this order.
        this.m_38897_(new PotionInputSlot(container, 0, 64, 22));
        this.m_38897_(new PotionInputSlot(container, 1, 86, 22));
        this.m_38897_(new PotionInputSlot(container, 2, 108, 22));

        this.m_38897_(new OutputSlot(container, 3, 64, 88));
        this.m_38897_(new OutputSlot(container, 4, 86, 88));
        this.m_38897_(new OutputSlot(container, 5, 108, 88));

        this.m_38897_(new FuelSlot(container, FUEL_SLOT, 16, 22));
        this.m_38897_(new CatalystSlot(container, SPECIAL_SLOT, 16, 62));

        this.addPlayerInventory(playerInventory);
        this.addPlayerHotbar(playerInventory);

        this.m_38884_(data);
    }

    public boolean isBrewing() {
        // Any positive progress counts as brewing; zero or negative does not.
        return this.data.m_6413_(0) > 0;
    }

    public int getBrewingProgress() {
        return this.data.m_6413_(0);
    }

    public int getBrewingMaxProgress() {
        // Flooring the maximum at 1 keeps the scaled progress from dividing by zero when the
        // stored maximum is 0.
        return Math.max(this.data.m_6413_(1), 1);
    }

    public int getBrewingProgressScaled(int pixels) {
        // Integer math rounds down: progress 50 of 200 over 24 pixels gives 50 * 24 / 200 = 6.
        return this.getBrewingProgress() * pixels / this.getBrewingMaxProgress();
    }

    public int getFuel() {
        return this.data.m_6413_(2);
    }

    public int getFuelScaled(int pixels) {
        // Fuel is scaled against a fixed full value of 20: 10 fuel over 18 pixels gives 10 * 18 /
        // 20 = 9.
        return this.getFuel() * pixels / 20;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Delegates to the base check against the cauldron block at the stored position.
        return m_38889_(this.access, player, ModBlocks.ALCHEMY_CAULDRON.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Stays EMPTY when the clicked slot is empty; otherwise becomes a copy of the stack before
        // the move.
        ItemStack copied = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            copied = stack.m_41777_();
            // Stacks from container slots go to the player slots. Stacks from the player first try
            // their matching container slot and otherwise move between the inventory (8–34) and
            // the hotbar (35–43), so a stack never merges with itself. Output slots 3–5 are never
            // a target.
            int playerStart = index < HOTBAR_START ? HOTBAR_START : SLOT_COUNT;
            // Example: shift-clicking index 20 gives the range 35 to the end (the hotbar), while
            // index 40 gives 8 to 35 (the inventory).
            int playerEnd = index < HOTBAR_START ? this.f_38839_.size() : HOTBAR_START;
            if (index < SLOT_COUNT) {
                // All block slots, outputs included, empty into any player slot from 8 to the end.
                if (!this.m_38903_(stack, SLOT_COUNT, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (isPotionLike(stack)) {
                if (!this.m_38903_(stack, INPUT_START, INPUT_END, false)
                    && !this.m_38903_(stack, playerStart, playerEnd, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (stack.m_150930_(Items.f_42593_)) {
                // The range from FUEL_SLOT to SPECIAL_SLOT covers only index 6, the fuel slot.
                if (!this.m_38903_(stack, FUEL_SLOT, SPECIAL_SLOT, false)
                    && !this.m_38903_(stack, playerStart, playerEnd, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stack, SPECIAL_SLOT, SLOT_COUNT, false)
                && !this.m_38903_(stack, playerStart, playerEnd, false)) {
                return ItemStack.f_41583_;
            }

            // An emptied source slot is set to EMPTY; a partly moved one is marked changed so the
            // new count is kept.
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so EMPTY is returned instead of the copy.
            if (stack.m_41613_() == copied.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stack);
        }
        return copied;
    }

    private boolean isPotionLike(ItemStack stack) {
        // Same test as PotionInputSlot's placement check, so quick-move only sends stacks the
        // inputs accept; both lists must change together.
        return stack.m_150930_(Items.f_42589_)
            || stack.m_150930_(Items.f_42736_)
            || stack.m_150930_(Items.f_42739_)
            || stack.m_41720_() instanceof PotionItem
            || stack.m_41720_() instanceof SplashPotionItem
            || stack.m_41720_() instanceof SecretPotionItem
            || stack.m_41720_() instanceof SecretSplashPotionItem;
    }

    private void addPlayerInventory(Inventory inventory) {
        // Three rows of nine at 18-pixel spacing. Inventory indices run 9–35 (row 0 col 0 gives 9,
        // row 2 col 8 gives 35), after the hotbar's 0–8.
        int startY = 138;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory inventory) {
        // 196 is 58 below the inventory top at 138: three 18-pixel rows plus a 4-pixel gap.
        int hotbarY = 196;
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, hotbarY));
        }
    }

    private static class PotionInputSlot extends Slot {
        public PotionInputSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return stack.m_150930_(Items.f_42589_)
                || stack.m_150930_(Items.f_42736_)
                || stack.m_150930_(Items.f_42739_)
                || stack.m_41720_() instanceof PotionItem
                || stack.m_41720_() instanceof SplashPotionItem
                || stack.m_41720_() instanceof SecretPotionItem
                || stack.m_41720_() instanceof SecretSplashPotionItem;
        }
    }

    /**
     * Take-only: nothing can be placed here by hand or by quick-move.
     */
    private static class OutputSlot extends Slot {
        public OutputSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }

    private static class FuelSlot extends Slot {
        public FuelSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return stack.m_150930_(Items.f_42593_);
        }
    }

    private static class CatalystSlot extends Slot {
        public CatalystSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // The catalyst slot accepts any item.
            return true;
        }
    }
}
