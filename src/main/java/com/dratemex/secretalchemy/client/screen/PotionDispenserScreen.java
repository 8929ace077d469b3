/*
 * Draws the potion launcher's container screen. The panel has an upper section and a lower
 * section, and the title is drawn from a translation key during the background pass. Slot frames
 * take two color schemes: one for the first PotionDispenserItem.SLOT_COUNT slots and one for all
 * the rest. The label pass is empty, so the background pass supplies all text.
 */
package com.dratemex.secretalchemy.client.screen;

import com.dratemex.secretalchemy.item.PotionDispenserItem;
import com.dratemex.secretalchemy.menu.PotionDispenserMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class PotionDispenserScreen extends AbstractContainerScreen<PotionDispenserMenu> {
    public PotionDispenserScreen(PotionDispenserMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 155;
        this.f_97731_ = 126;
        this.f_97729_ = 6;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The 176 by 155 panel has an upper section from y 4 to 66 and a lower one from y 70 to
        // 151, with a 4-pixel gap between.
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF241820);
        guiGraphics.m_280509_(x + 4, y + 4, x + this.f_97726_ - 4, y + 66, 0xFF352531);
        guiGraphics.m_280509_(x + 4, y + 70, x + this.f_97726_ - 4, y + this.f_97727_ - 4, 0xFF2A1D24);

        // The title is drawn here, in absolute coordinates, because the label pass below draws
        // nothing.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("container.secretalchemy.potion_launcher"), x + 8, y + 8, 0xD8B45A, false);

        for (int i = 0; i < this.f_97732_.f_38839_.size(); i++) {
            Slot slot = this.f_97732_.f_38839_.get(i);
            // The -1 makes each 18-pixel frame enclose the 16-pixel area at the slot's position.
            int sx = x + slot.f_40220_ - 1;
            int sy = y + slot.f_40221_ - 1;
            // 前五个槽位属于发射器本身
            boolean topSlot = i < PotionDispenserItem.SLOT_COUNT;
            int outer = topSlot ? 0xFF8E6D46 : 0xFF4E3C4F;
            int inner = topSlot ? 0xFF2E221E : 0xFF1B151D;
            guiGraphics.m_280509_(sx, sy, sx + 18, sy + 18, outer);
            guiGraphics.m_280509_(sx + 1, sy + 1, sx + 17, sy + 17, inner);
        }
    }

    /**
     * Empty, so no label text is drawn in this pass.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // Drawn between the m_280273_ output beneath and the m_280072_ output above.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
