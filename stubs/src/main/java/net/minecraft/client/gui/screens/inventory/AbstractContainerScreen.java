// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected final Component playerInventoryTitle;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int titleLabelX = 8;
    protected int f_97729_ = 6;
    protected int inventoryLabelX = 8;
    protected int f_97731_;
    protected int f_97735_;
    protected int f_97736_;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.playerInventoryTitle = Component.m_237115_("container.inventory");
        this.f_97731_ = f_97727_ - 94;
    }

    public T getMenu() { return f_97732_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        hoveredSlot = null;
        for (Slot slot : f_97732_.f_38839_) {
            // Slots get only the item square here; Minecraft also draws count and damage
            // decorations, the hover highlight and the carried stack.
            g.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            if (mouseX - f_97735_ >= slot.f_40220_ - 1 && mouseX - f_97735_ < slot.f_40220_ + 17
                    && mouseY - f_97736_ >= slot.f_40221_ - 1 && mouseY - f_97736_ < slot.f_40221_ + 17) hoveredSlot = slot;
        }
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, title, titleLabelX, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, playerInventoryTitle, inventoryLabelX, f_97731_, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        // Only the hover name in a plain box is drawn here; Minecraft shows the full item tooltip
        // and only while nothing is carried.
        if (hoveredSlot == null || hoveredSlot.m_7993_().m_41619_()) return;
        ItemStack stack = hoveredSlot.m_7993_();
        String name = stack.m_41786_().getString();
        int w = f_96547_.m_92895_(name) + 6;
        g.m_280509_(mouseX + 12, mouseY - 12, mouseX + 12 + w, mouseY, 0xF0100010);
        g.drawString(f_96547_, name, mouseX + 15, mouseY - 10, 0xFFFFFF, true);
    }

    // A click on a slot goes through m_6597_; the server then resends the client's copy.
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        LocalPlayer local = f_96541_.f_91074_;
        if (local == null || local.serverPlayer().f_36096_ == null) return false;
        double x = mouseX - f_97735_, y = mouseY - f_97736_;
        // A click that hits no slot does nothing here, where Minecraft can drop the carried stack
        // outside the window.
        for (Slot slot : f_97732_.f_38839_) {
            if (x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17) {
                m_6597_(slot, slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
                local.serverPlayer().f_36096_.sendAllDataToRemote();
                local.mirror();
                return true;
            }
        }
        return false;
    }

    // Runs the click on the client's menu, then on the server's, as the click packet does.
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        LocalPlayer local = f_96541_.f_91074_;
        f_97732_.m_150399_(slotId, mouseButton, type, local);
        local.serverPlayer().f_36096_.m_150399_(slotId, mouseButton, type, local.serverPlayer());
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
