// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable {
    protected int x, y, width, height;
    protected Component message;
    public boolean active = true;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        boolean hovered = isMouseOver(mouseX, mouseY);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        // Flat filled rectangles take the place of Minecraft's textured button here.
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, !active ? 0xFF2A2A2A : hovered ? 0xFF8080A0 : 0xFF6F6F6F);
        g.m_280653_(Minecraft.m_91087_().font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // No click sound plays here; Minecraft's widget plays its down sound before onClick.
        if (!active || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}
}
