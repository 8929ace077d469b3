/*
 * Draws the monster trade screen and routes clicks on its result slot to the network. Slot 0 is
 * payment and slot 1 is the result. Slots from 2 up to 2 + getOfferCount() are offers, and
 * getSelectedOfferIndex picks which of them is highlighted. A click on slot 1 sends
 * MonsterTradeExecutePacket and moves nothing locally; every other click takes the normal path.
 */
package com.dratemex.secretalchemy.client.screen;

import com.dratemex.secretalchemy.menu.MonsterTradeMenu;
import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.network.MonsterTradeExecutePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public class MonsterTradeScreen extends AbstractContainerScreen<MonsterTradeMenu> {
    public MonsterTradeScreen(MonsterTradeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 276;
        this.f_97727_ = 166;
        this.f_97731_ = 72;
        this.f_97729_ = 6;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The gradient backdrop reaches 8 pixels past every side of the panel.
        guiGraphics.m_280024_(x - 8, y - 8, x + this.f_97726_ + 8, y + this.f_97727_ + 8, 0xFF1A141F, 0xFF09070B);
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF2B2230);
        guiGraphics.m_280509_(x + 4, y + 4, x + this.f_97726_ - 4, y + 64, 0xFF3A3040);
        guiGraphics.m_280509_(x + 4, y + 70, x + this.f_97726_ - 4, y + this.f_97727_ - 4, 0xFF241D28);

        // Precedence is selected offer, then trade slot, then offer, then default for any other
        // slot. Example: with 3 offers and selected index 1, slots 2 to 4 are offers and slot 3 is
        // highlighted.
        for (int i = 0; i < this.f_97732_.f_38839_.size(); i++) {
            Slot slot = this.f_97732_.f_38839_.get(i);
            // The -1 lets the 18-pixel frame surround the 16-pixel item area at the slot's
            // position.
            int sx = x + slot.f_40220_ - 1;
            int sy = y + slot.f_40221_ - 1;
            // 前两个槽位为交易槽，之后依次为报价槽
            boolean isTradeSlot = i < 2;
            boolean isOfferSlot = i >= 2
                    && i < 2 + this.f_97732_.getOfferCount();
            boolean isSelectedOffer = isOfferSlot && (i - 2) == this.f_97732_.getSelectedOfferIndex();

            int outer = 0xFF322738;
            int inner = 0xFF1A161D;
            if (isSelectedOffer) {
                outer = 0xFFAD9A52;
                inner = 0xFF483D1E;
            } else if (isTradeSlot) {
                outer = 0xFF5C4868;
                inner = 0xFF241A2A;
            } else if (isOfferSlot) {
                outer = 0xFF4B4053;
                inner = 0xFF1C1720;
            }

            guiGraphics.m_280509_(sx, sy, sx + 18, sy + 18, outer);
            guiGraphics.m_280509_(sx + 1, sy + 1, sx + 17, sy + 17, inner);
        }

        Slot paymentSlot = this.f_97732_.f_38839_.get(0);
        Slot resultSlot = this.f_97732_.f_38839_.get(1);
        // The arrow is centered between the two slot centers (left + 9). With slots at x 20 and
        // 60, the center is (29 + 69) / 2 = 49, and half the glyph width is taken off.
        int arrowCenterX = (paymentSlot.f_40220_ + 9 + resultSlot.f_40220_ + 9) / 2;
        int arrowX = x + arrowCenterX - this.f_96547_.m_92895_("→") / 2;
        int arrowY = y + paymentSlot.f_40221_ + 4;
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("→"), arrowX, arrowY, 0xF3E6B8, false);

        // The notice shows whenever the menu reports zero offers.
        if (this.f_97732_.getOfferCount() == 0) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("当前目标无可交易结果"), x + 178, y + 22, 0xE16C6C, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Drawn at (8, 6) without adding the panel corner, unlike the background pass.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("交易"), 8, 6, 0xD8B45A, false);
    }

    /**
     * A click of any type on the result slot asks the server to trade once, so the trade cooldown
     * applies; other slots click as usual.
     */
    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType clickType) {
        // Comparing by identity against slot 1; the return skips super, so the client moves no
        // items for this click.
        if (slot == this.f_97732_.f_38839_.get(1)) {
            ModNetwork.sendToServer(new MonsterTradeExecutePacket());
            return;
        }
        super.m_6597_(slot, slotId, mouseButton, clickType);
    }
}
