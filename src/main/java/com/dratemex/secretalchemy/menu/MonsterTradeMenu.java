/*
 * Runs a trade screen tied to one living entity: the player puts a mystery potion in the payment
 * slot, picks one of the listed offers, and takes a one-count copy of it from the result slot,
 * which uses up one potion. Payment sits at menu index 0, result at 1, offer slots from 2, then 27
 * inventory and 9 hotbar slots. Every change to the two-slot trade container reaches m_6199_,
 * which rebuilds the result through updateTradeResult. A flag stops that rebuild from re-entering
 * when its own write fires the listener. Offer slots never hold player items; clicking one only
 * changes the selected offer. On close the result is discarded and the payment is returned.
 */
package com.dratemex.secretalchemy.menu;

import com.dratemex.secretalchemy.registry.ModMenus;
import com.dratemex.secretalchemy.registry.ModMysteryItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MonsterTradeMenu extends AbstractContainerMenu {
    private static final int PAYMENT_SLOT_INDEX = 0;
    private static final int RESULT_SLOT_INDEX = 1;
    /**
     * Offer slots start right after payment and result; player slots then start at 2 plus the
     * offer count.
     */
    private static final int TRADE_SLOT_START = 2;
    private static final int SLOT_SIZE = 18;
    private static final int SLOT_GAP = 2;
    /**
     * Screen box, in pixels, that the offer grid is centred in by addOfferSlots.
     */
    private static final int OFFER_AREA_X = 176;
    private static final int OFFER_AREA_Y = 84;
    private static final int OFFER_AREA_W = 92;
    private static final int OFFER_AREA_H = 80;

    /**
     * One-count copies of the offers. Their order matches both the offer slots and
     * selectedOfferIndex.
     */
    private final List<ItemStack> offerTemplates;
    /**
     * Holds the payment at index 0 and the result preview at index 1.
     */
    private final SimpleContainer tradeContainer;
    /**
     * Holds display copies of the offers, one per offer slot; these slots allow neither placing
     * nor taking.
     */
    private final SimpleContainer offerContainer;
    private final int targetEntityId;
    private final Player player;
    private final Slot paymentSlot;
    private final Slot resultSlot;
    /**
     * True while updateTradeResult writes the result slot, because that write notifies the
     * listener, which would otherwise call updateTradeResult again.
     */
    private boolean updatingTradeResult;
    /**
     * -1 means no selection; the constructor sets it to 0 when any offer exists.
     */
    private int selectedOfferIndex = -1;

    public MonsterTradeMenu(int id, Inventory playerInventory, FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the buffer must hold the offer list before
        // the entity id.
        this(id, playerInventory, readOffers(buffer), buffer.m_130242_());
    }

    public MonsterTradeMenu(int id, Inventory playerInventory, List<ItemStack> offers, int targetEntityId) {
        super(ModMenus.MONSTER_TRADE_MENU.get(), id);
        this.player = playerInventory.f_35978_;
        this.tradeContainer = new SimpleContainer(2);
        // Every change in the trade container calls this menu's m_6199_, which refreshes the
        // result.
        this.tradeContainer.m_19164_(this::m_6199_);
        this.targetEntityId = targetEntityId;
        // Offers are normalized before the offer container is sized, so the container has one slot
        // per kept offer.
        this.offerTemplates = normalizeOffers(offers);
        this.offerContainer = new SimpleContainer(offerTemplates.size());
        this.paymentSlot = new Slot(tradeContainer, PAYMENT_SLOT_INDEX, 80, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Only the mystery potion is accepted as payment.
                return stack.m_150930_(ModMysteryItems.MYSTERY_POTION.get());
            }
        };
        this.resultSlot = new Slot(tradeContainer, RESULT_SLOT_INDEX, 180, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                // The result can be taken only while both the result and the payment hold items.
                return !this.m_7993_().m_41619_() && !paymentSlot.m_7993_().m_41619_();
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                ItemStack payment = paymentSlot.m_7993_();
                if (!payment.m_41619_()) {
                    // Each take uses one payment item, and an emptied payment stack is replaced by
                    // EMPTY.
                    payment.m_41774_(1);
                    paymentSlot.m_5852_(payment.m_41619_() ? ItemStack.f_41583_ : payment);
                }
                // Refills the result from the selected offer, or empties it when that was the last
                // payment item.
                updateTradeResult();
                super.m_142406_(player, stack);
            }
        };

        // Add order fixes indices: payment 0, result 1, offers from 2, then the player slots.
        this.m_38897_(paymentSlot);
        this.m_38897_(resultSlot);
        addOfferSlots();
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
        if (!offerTemplates.isEmpty()) {
            this.selectedOfferIndex = 0;
        }
        // The payment slot is still empty here, so this sets the result to EMPTY.
        updateTradeResult();
    }

    public ItemStack getRewardTemplate() {
        return getSelectedReward();
    }

    public boolean hasReward() {
        // True when at least one offer survived normalizing, not when a result is ready.
        return !offerTemplates.isEmpty();
    }

    public int getOfferCount() {
        return offerTemplates.size();
    }

    public int getSelectedOfferIndex() {
        return selectedOfferIndex;
    }

    public ItemStack getSelectedReward() {
        if (selectedOfferIndex < 0 || selectedOfferIndex >= offerTemplates.size()) {
            return ItemStack.f_41583_;
        }
        // Returns a copy of the stored template, or EMPTY when the index is -1 or out of range.
        return offerTemplates.get(selectedOfferIndex).m_41777_();
    }

    /**
     * Completes a trade without a slot click. It returns false and changes nothing when the player
     * is null, there are no offers, or payment or result is empty.
     */
    public boolean performTrade(Player player) {
        if (player == null || offerTemplates.isEmpty()) {
            return false;
        }

        if (paymentSlot.m_7993_().m_41619_()) {
            return false;
        }

        if (resultSlot.m_7993_().m_41619_()) {
            return false;
        }

        ItemStack stack = resultSlot.m_7993_().m_41777_();
        // Whatever the inventory does not take is dropped at the player instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }

        // The result slot's take handler uses one payment item and rebuilds the result slot, so
        // the result is not cleared here.
        resultSlot.m_142406_(player, stack);
        player.m_150109_().m_6596_();
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays open only while the stored id resolves to a LivingEntity that passes
        // m_6084_ and is within 64 of the player by m_20280_.
        if (!(player.m_9236_().m_6815_(targetEntityId) instanceof LivingEntity target)) {
            return false;
        }
        if (!target.m_6084_()) {
            return false;
        }
        return player.m_20280_(target) <= 64.0D;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // The result is only a preview built from the offer, so it is removed rather than handed
        // back; the payment left in the container is then returned to the player.
        tradeContainer.m_8016_(RESULT_SLOT_INDEX);
        this.m_150411_(player, tradeContainer);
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

        // Payment and result target every slot after the offers, so only player slots receive
        // them.
        if (index == PAYMENT_SLOT_INDEX || index == RESULT_SLOT_INDEX) {
            // Example: with 3 offers the target range is 5 up to 41, the total slot count (2 + 3 +
            // 36).
            if (!this.m_38903_(stack, TRADE_SLOT_START + offerTemplates.size(), this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= TRADE_SLOT_START && index < TRADE_SLOT_START + offerTemplates.size()) {
            // Offer slots never quick-move.
            return ItemStack.f_41583_;
        } else if (stack.m_150930_(ModMysteryItems.MYSTERY_POTION.get())) {
            // Mystery potions from the player go only to payment slot 0; the range from 0 to 1
            // covers just that slot.
            if (!this.m_38903_(stack, PAYMENT_SLOT_INDEX, PAYMENT_SLOT_INDEX + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Any other player item stays where it is; nothing moves between the inventory and the
            // hotbar here.
            return ItemStack.f_41583_;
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
        // Rebuilds the result after payment was added or removed.
        updateTradeResult();
        return result;
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // Clicking an offer slot selects that offer instead of moving items
        if (slotId >= TRADE_SLOT_START && slotId < TRADE_SLOT_START + offerTemplates.size()) {
            // Offer slot 2 maps to offer 0, slot 3 to offer 1, and so on.
            selectOffer(slotId - TRADE_SLOT_START);
            return;
        }
        super.m_150399_(slotId, dragType, clickType, player);
    }

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        // Only changes to the trade container trigger a rebuild, and not while updateTradeResult
        // is itself writing.
        if (container == tradeContainer && !updatingTradeResult) {
            updateTradeResult();
        }
    }

    private void selectOffer(int index) {
        if (index < 0 || index >= offerTemplates.size()) {
            return;
        }
        this.selectedOfferIndex = index;
        updateTradeResult();
    }

    private void updateTradeResult() {
        // Re-entry guard: a nested call from the listener returns at once.
        if (updatingTradeResult) {
            return;
        }
        updatingTradeResult = true;
        try {
            ItemStack payment = paymentSlot.m_7993_();
            // The result is cleared when no offer is selected or the payment is missing or not a
            // mystery potion.
            if (selectedOfferIndex < 0 || selectedOfferIndex >= offerTemplates.size() ||
                payment.m_41619_() || !payment.m_150930_(ModMysteryItems.MYSTERY_POTION.get())) {
                tradeContainer.m_6836_(RESULT_SLOT_INDEX, ItemStack.f_41583_);
                return;
            }

            ItemStack preview = offerTemplates.get(selectedOfferIndex).m_41777_();
            // The preview always has a count of 1, whatever the payment count.
            preview.m_41764_(1);
            tradeContainer.m_6836_(RESULT_SLOT_INDEX, preview);
        } finally {
            // The finally block resets the flag on the early return too, so later changes still
            // rebuild.
            updatingTradeResult = false;
        }
    }

    private void addOfferSlots() {
        if (offerTemplates.isEmpty()) {
            return;
        }

        int count = offerTemplates.size();
        // Up to four offers use one column, more use two. Example with 5 offers: 2 columns, 3
        // rows, grid 38 by 58, start x 176 + (92 - 38) / 2 = 203, start y 84 + (80 - 58) / 2 = 95.
        int columns = count <= 4 ? 1 : 2;
        int rows = (int) Math.ceil((double) count / columns);
        int gridW = columns * SLOT_SIZE + (columns - 1) * SLOT_GAP;
        int gridH = rows * SLOT_SIZE + (rows - 1) * SLOT_GAP;
        int startX = OFFER_AREA_X + (OFFER_AREA_W - gridW) / 2;
        int startY = OFFER_AREA_Y + (OFFER_AREA_H - gridH) / 2;

        for (int i = 0; i < count; i++) {
            // Offers fill rows left to right: offer i sits in column i % columns and row i /
            // columns, 20 pixels apart.
            int slotX = startX + (i % columns) * (SLOT_SIZE + SLOT_GAP);
            int slotY = startY + (i / columns) * (SLOT_SIZE + SLOT_GAP);
            offerContainer.m_6836_(i, offerTemplates.get(i).m_41777_());

            // Rejecting both placing and taking keeps the display copies in place; m_150399_ turns
            // clicks on these slots into a selection.
            this.m_38897_(new Slot(offerContainer, i, slotX, slotY) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }

                @Override
                public boolean m_8010_(Player player) {
                    return false;
                }
            });
        }
    }

    /**
     * Returns an empty list for null or empty input. Otherwise it skips null and empty stacks and
     * keeps one-count copies of the rest.
     */
    private List<ItemStack> normalizeOffers(List<ItemStack> offers) {
        if (offers == null || offers.isEmpty()) {
            return Collections.emptyList();
        }

        List<ItemStack> result = new ArrayList<>();
        for (ItemStack stack : offers) {
            if (stack != null && !stack.m_41619_()) {
                ItemStack copy = stack.m_41777_();
                copy.m_41764_(1);
                result.add(copy);
            }
        }
        return result;
    }

    /**
     * Reads a count and then that many stacks, dropping empty ones and setting the rest to count
     * 1. A negative count reads nothing and gets capacity 0.
     */
    private static List<ItemStack> readOffers(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        List<ItemStack> offers = new ArrayList<>(Math.max(0, size));
        for (int i = 0; i < size; i++) {
            ItemStack stack = buffer.m_130267_();
            if (!stack.m_41619_()) {
                stack.m_41764_(1);
                offers.add(stack);
            }
        }
        return offers;
    }

    private void addPlayerInventory(Inventory playerInventory) {
        // Inventory slots use indices 9–35 in rows of nine, 18 pixels apart.
        int startY = 84;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * SLOT_SIZE, startY + row * SLOT_SIZE));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        // 142 is 84 plus three 18-pixel rows plus a 4-pixel gap.
        int hotbarY = 142;
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * SLOT_SIZE, hotbarY));
        }
    }
}
