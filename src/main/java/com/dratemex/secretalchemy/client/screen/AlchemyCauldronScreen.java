/*
 * Draws the cauldron's container screen from solid fills and one animated texture. The upper panel
 * holds eight slot frames, a fuel gauge, two arrows, a seven-frame animation and a brewing bar
 * with bubbles. The lower panel holds a three-by-nine grid and a nine-slot row. The background
 * pass reads the menu (f_97732_) every frame: the fuel slot's stack, isBrewing, getFuel and
 * getBrewingProgressScaled. It keeps no state of its own, so each frame depends only on the menu
 * and the world time. Within that pass, later fills paint over earlier ones, so the order of steps
 * sets what is visible.
 */
package com.dratemex.secretalchemy.client.screen;

import com.dratemex.secretalchemy.blockentity.AlchemyCauldronBlockEntity;
import com.dratemex.secretalchemy.menu.AlchemyCauldronMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AlchemyCauldronScreen extends AbstractContainerScreen<AlchemyCauldronMenu> {
    /**
     * Seven animation frames; renderFulan picks one index per draw, and stays on index 0 while not
     * brewing.
     */
    private static final ResourceLocation[] FULAN_FRAMES = new ResourceLocation[] {
            new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_01.png"),
            new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_02.png"),
            new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_03.png"),
            new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_04.png"),
            new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_05.png"),
            new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_06.png"),
            new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_07.png")
    };
    /**
     * Pixel size of each frame texture; it is passed as both the region and the full texture size,
     * so each draw covers the whole image before renderFulan scales it down.
     */
    private static final int FRAME_W = 720;
    private static final int FRAME_H = 773;

    public AlchemyCauldronScreen(AlchemyCauldronMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Width 176 matches both panels, which are filled from x to x + 176; the painted height
        // runs from the main panel (0 to 120) through the inventory panel (120 to 218).
        this.f_97726_ = 176;
        /* 主面板 + 分隔条 + 背包 */
        this.f_97727_ = 240;
        this.f_97731_ = 126;
        this.f_97729_ = 8;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The 18 by 18 button sits at (144, 72) from the panel corner. It is added after the super
        // call, so the corner fields are read when the position is built. Pressing it replaces
        // this screen with a RecipeBookScreen that gets the same menu and the player's inventory.
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("\ud83d\udcd6"),
                        button -> this.f_96541_.m_91152_(new RecipeBookScreen(
                                this.f_97732_, this.f_96541_.f_91074_.m_150109_())))
                .m_252987_(this.f_97735_ + 144, this.f_97736_ + 72, 18, 18)
                .m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Every coordinate below is an offset from this corner.
        int x = this.f_97735_;
        int y = this.f_97736_;

        /* 主面板 */
        guiGraphics.m_280509_(x, y, x + 176, y + 120, 0xFF2A1D17);
        // A dark outer block, a lighter 4-pixel inset, then one-pixel light top and darker bottom,
        // left and right edges; the fill at inset 7 leaves a 3-pixel bevel between edge and
        // interior.
        guiGraphics.m_280509_(x + 4, y + 4, x + 172, y + 116, 0xFF35251E);
        guiGraphics.m_280509_(x + 4, y + 4, x + 172, y + 5, 0xFFB08A4B);
        guiGraphics.m_280509_(x + 4, y + 115, x + 172, y + 116, 0xFF8B6B3D);
        guiGraphics.m_280509_(x + 4, y + 5, x + 5, y + 116, 0xFF8B6B3D);
        guiGraphics.m_280509_(x + 171, y + 5, x + 172, y + 116, 0xFF8B6B3D);
        guiGraphics.m_280509_(x + 7, y + 7, x + 169, y + 113, 0xFF3B271D);

        /* 燃料 */
        slot(guiGraphics, x + 15, y + 21);
        // Eight frames in total; the one at (15, 21) is the fuel slot, as the ghost check below
        // shows.
        slot(guiGraphics, x + 15, y + 61);
        slot(guiGraphics, x + 63, y + 21);
        slot(guiGraphics, x + 85, y + 21);
        slot(guiGraphics, x + 107, y + 21);
        slot(guiGraphics, x + 63, y + 87);
        slot(guiGraphics, x + 85, y + 87);
        slot(guiGraphics, x + 107, y + 87);

        /* 燃料空槽虚影 */
        ItemStack fuelStack = this.f_97732_.m_38853_(AlchemyCauldronBlockEntity.SLOT_FUEL).m_7993_();
        // A ghost item marks the fuel slot while it is empty. It is offset 1 pixel into the frame
        // drawn at (15, 21).
        if (fuelStack.m_41619_()) {
            // Alpha 0.38 makes the ghost item faint; the reset to full opacity right after keeps
            // every later draw from staying faded.
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 0.38F);
            guiGraphics.m_280480_(new ItemStack(Items.f_42593_), x + 16, y + 22);
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        }

        /* 燃料条（燃料下方） */
        drawFuelGauge(guiGraphics, x + 17, y + 43);
        /* 折线箭头 */
        drawBentArrowRight(guiGraphics, x + 31, y + 45, x + 42, y + 45, x + 42, y + 54, x + 67, y + 54, 0xFFB08A4B);
        /* 直线箭头 */
        drawHLine(guiGraphics, x + 31, x + 60, y + 70, 0xFFB08A4B);
        // The head spans 60 to 63, so the tip reaches the left edge of the animation area at x 63.
        drawArrowHeadRight(guiGraphics, x + 60, y + 70, 0xFFB08A4B);

        /* 动画 */
        renderFulan(guiGraphics, x + 63, y + 42, 62, 42);

        /* 进度条与气泡冒泡 */
        renderBrewingProgressAndBubbles(guiGraphics, x, y);

        /* 背包面板 */
        guiGraphics.m_280509_(x, y + 120, x + 176, y + 218, 0xFF2B1A12);
        guiGraphics.m_280509_(x + 4, y + 124, x + 172, y + 214, 0xFF3A251A);
        guiGraphics.m_280509_(x + 4, y + 124, x + 172, y + 125, 0xFFB08A4B);
        guiGraphics.m_280509_(x + 4, y + 213, x + 172, y + 214, 0xFF8B6B3D);
        guiGraphics.m_280509_(x + 4, y + 125, x + 5, y + 214, 0xFF8B6B3D);
        guiGraphics.m_280509_(x + 171, y + 125, x + 172, y + 214, 0xFF8B6B3D);
        guiGraphics.m_280509_(x + 10, y + 146, x + 166, y + 147, 0xFF5A3E2C);
        guiGraphics.m_280509_(x + 10, y + 180, x + 166, y + 181, 0xFF4C3426);

        /* 背包槽位 */
        int invY = y + 137;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                slot(guiGraphics, x + 7 + col * 18, invY + row * 18);
            }
        }
        for (int col = 0; col < 9; ++col) {
            slot(guiGraphics, x + 7 + col * 18, invY + 58);
        }
    }

    /**
     * Outside brewing the first frame stays still. During brewing the index steps every 4 ticks
     * through 7 frames, a 28-tick cycle; for example, tick 30 gives 30 / 4 = 7 and 7 % 7 = 0.
     * Without a world, milliseconds / 50 gives the same 20-per-second tick rate.
     */
    private void renderFulan(GuiGraphics guiGraphics, int areaX, int areaY, int areaW, int areaH) {
        int frame = 0;
        if (this.f_97732_.isBrewing()) {
            long tick = this.f_96541_ != null && this.f_96541_.f_91073_ != null
                    ? this.f_96541_.f_91073_.m_46467_()
                    : System.currentTimeMillis() / 50L;
            frame = (int) ((tick / 4L) % FULAN_FRAMES.length);
        }

        /* 缩放后在区域内居中绘制 */
        float scale = 0.0535F;
        float drawnW = FRAME_W * scale;
        float drawnH = FRAME_H * scale;
        float drawX = areaX + (areaW - drawnW) / 2.0F;
        float drawY = areaY + (areaH - drawnH) / 2.0F;

        // The translate and scale sit inside a push/pop pair, so they affect only this texture
        // draw and not the fills that follow.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(drawX, drawY, 0.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        guiGraphics.m_280163_(FULAN_FRAMES[frame], 0, 0, 0.0F, 0.0F, FRAME_W, FRAME_H, FRAME_W, FRAME_H);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * The 4 by 32 bar has a 2 by 30 track. Progress is scaled to 30 and grows upward from the
     * bottom: a progress of 15 fills from barY + 16 to barY + 31. Bubbles are drawn only while
     * brewing, and with no world the time is 0, so they stand still.
     */
    private void renderBrewingProgressAndBubbles(GuiGraphics guiGraphics, int x, int y) {
        int barX = x + 146;
        int barY = y + 20;
        int barW = 4;
        int barH = 32;
        guiGraphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF2A1A12);
        guiGraphics.m_280509_(barX + 1, barY + 1, barX + 3, barY + barH - 1, 0xFF5A3E2C);
        if (this.f_97732_.isBrewing()) {
            int progress = this.f_97732_.getBrewingProgressScaled(barH - 2);
            guiGraphics.m_280509_(barX + 1, barY + barH - 1 - progress, barX + 3, barY + barH - 1, 0xFFD9B45A);

            long time = this.f_96541_ != null && this.f_96541_.f_91073_ != null ? this.f_96541_.f_91073_.m_46467_() : 0L;
            // Offsets 0, 5 and 10 stagger the three columns so their bubbles do not rise in step.
            drawBubbleColumn(guiGraphics, barX + 7, barY + 1, barH - 2, time, 0);
            drawBubbleColumn(guiGraphics, barX + 10, barY + 1, barH - 2, time, 5);
            drawBubbleColumn(guiGraphics, barX + 13, barY + 1, barH - 2, time, 10);
        }
    }

    /**
     * The bubble rises one pixel per tick over an 18-tick cycle and is drawn only within 2 pixels
     * of either end. With a height of 30, phases 0 and 1 are hidden. Time 100 with offset 5 gives
     * phase 15, so bubbleY is y + 15 and the second bubble is at y + 8.
     */
    private void drawBubbleColumn(GuiGraphics guiGraphics, int x, int y, int height, long time, int offset) {
        int cycle = 18;
        int phase = (int) ((time + offset) % cycle);
        int bubbleY = y + height - phase;
        if (bubbleY >= y + 2 && bubbleY <= y + height - 2) {
            guiGraphics.m_280509_(x, bubbleY, x + 1, bubbleY + 1, 0xFFE8D7A6);
            guiGraphics.m_280509_(x + 1, bubbleY, x + 2, bubbleY + 1, 0xFFC8B07A);
        }
        // For a height of 30, the second bubble ranges from y + 6 to y + 23, so it is always
        // inside the limits.
        int secondY = bubbleY - 7;
        if (secondY >= y + 2 && secondY <= y + height - 2) {
            guiGraphics.m_280509_(x, secondY, x + 1, secondY + 1, 0xFFE8D7A6);
        }
    }

    private void drawFuelGauge(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280509_(x, y, x + 14, y + 5, 0xFF2A1A12);
        guiGraphics.m_280509_(x + 1, y + 1, x + 13, y + 4, 0xFF5A3E2C);
        // A fuel of 20 fills all 12 pixels and 10 fills 6; a fuel of 1 gives 0.6, which truncates
        // to 0 and draws nothing.
        int fill = (int) (12.0F * this.f_97732_.getFuel() / 20.0F);
        if (fill > 0) {
            guiGraphics.m_280509_(x + 1, y + 1, x + 1 + fill, y + 4, 0xFFD9B45A);
        }
    }

    /**
     * Three horizontal and two vertical segments join the four points in order, then a head is
     * placed at (x4, y4).
     */
    private void drawBentArrowRight(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int color) {
        drawHLine(guiGraphics, x1, x2, y1, color);
        drawVLine(guiGraphics, x2, y1, y2, color);
        drawHLine(guiGraphics, x2, x3, y2, color);
        drawVLine(guiGraphics, x3, y2, y3, color);
        drawHLine(guiGraphics, x3, x4, y3, color);
        drawArrowHeadRight(guiGraphics, x4, y4, color);
    }

    /**
     * A 3-pixel dash plus one pixel above and one below at x + 1 forms the small tip.
     */
    private void drawArrowHeadRight(GuiGraphics guiGraphics, int x, int y, int color) {
        guiGraphics.m_280509_(x, y, x + 3, y + 1, color);
        guiGraphics.m_280509_(x + 1, y - 1, x + 2, y, color);
        guiGraphics.m_280509_(x + 1, y + 1, x + 2, y + 2, color);
    }

    /**
     * The swap lets the ends come in either order; the + 1 makes the right end pixel inclusive.
     */
    private void drawHLine(GuiGraphics guiGraphics, int x1, int x2, int y, int color) {
        if (x2 < x1) {
            int t = x1;
            x1 = x2;
            x2 = t;
        }
        guiGraphics.m_280509_(x1, y, x2 + 1, y + 1, color);
    }

    /**
     * Same as drawHLine, but vertical: the order is normalized and the bottom pixel is included.
     */
    private void drawVLine(GuiGraphics guiGraphics, int x, int y1, int y2, int color) {
        if (y2 < y1) {
            int t = y1;
            y1 = y2;
            y2 = t;
        }
        guiGraphics.m_280509_(x, y1, x + 1, y2 + 1, color);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The m_280273_ output is drawn beneath the super call's content and the m_280072_ output
        // above it, so this order decides the layering.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    private void slot(GuiGraphics guiGraphics, int x, int y) {
        // A dark 18-pixel outline, a one-pixel light ring, then a 14 by 14 well.
        guiGraphics.m_280509_(x, y, x + 18, y + 18, 0xFF2A1A12);
        guiGraphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFFB08A4B);
        guiGraphics.m_280509_(x + 2, y + 2, x + 16, y + 16, 0xFF5A3E2C);
    }
}
