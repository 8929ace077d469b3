/*
 * Shows a six-page recipe book on a centered 220 by 170 panel, drawing translated recipe names,
 * recipe lines and lore lines. Leaving it, by the close button or by m_7379_, replaces it with an
 * AlchemyCauldronScreen built from the same menu and inventory. The page field is the only state
 * that changes: the two arrow buttons move it within 0 to 5, and each m_88315_ call reads it to
 * pick one drawPage method and to print the counter. The panel origin is computed with the same
 * constants in m_7856_ and m_88315_, so both places must change together.
 */
package com.dratemex.secretalchemy.client.screen;

import com.dratemex.secretalchemy.menu.AlchemyCauldronMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class RecipeBookScreen extends Screen {
    /**
     * Kept unchanged and never read while the book is open; both exit paths pass it, with
     * inventory, into the new cauldron screen.
     */
    private final AlchemyCauldronMenu menu;
    private final Inventory inventory;
    /**
     * Zero-based page index, kept within 0..5 because only the guarded arrow buttons change it, so
     * the render switch always matches one case.
     */
    private int page = 0;

    /**
     * Only stores the two references; the title is a literal passed straight to the superclass.
     */
    public RecipeBookScreen(AlchemyCauldronMenu menu, Inventory inventory) {
        super(Component.m_237113_("配方本"));
        this.menu = menu;
        this.inventory = inventory;
    }

    /**
     * Places the buttons relative to a panel centered in f_96543_ by f_96544_; with 480 and 270
     * the panel starts at (130, 50) and all three buttons share the row at y = 50 + 170 - 28 =
     * 192.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        int guiWidth = 220;
        int guiHeight = 170;
        // Integer division drops the odd pixel, so 481 - 220 = 261 also gives left = 130.
        int left = (f_96543_ - guiWidth) / 2;
        int top = (f_96544_ - guiHeight) / 2;

        // Previous page button
        m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> {
            // The guard keeps page at 0 or above; the new page shows the next time m_88315_ runs,
            // since it reads the field each call.
            if (page > 0) page--;
        }).m_252987_(left + 10, top + guiHeight - 28, 20, 20).m_253136_());

        // Next page button
        m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> {
            // The bound 5 matches the six switch cases and the "/6" counter; adding a page means
            // raising it, adding a case and changing the counter text.
            if (page < 5) page++;
        }).m_252987_(left + 35, top + guiHeight - 28, 20, 20).m_253136_());

        // Close button
        m_142416_(Button.m_253074_(Component.m_237115_("recipe.book.close"), button ->
            Minecraft.m_91087_().m_91152_(new AlchemyCauldronScreen(menu, inventory,
                Component.m_237115_("block.secretalchemy.alchemy_cauldron")))
        ).m_252987_(left + guiWidth - 60, top + guiHeight - 28, 50, 20).m_253136_());
    }

    /**
     * Draws m_280273_, then the two panel fills, the title, the current page, a centered counter
     * built as page + 1 over 6 (index 2 prints "3/6") at top + 150, and the superclass call last.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        int guiWidth = 220;
        int guiHeight = 170;
        int left = (f_96543_ - guiWidth) / 2;
        int top = (f_96544_ - guiHeight) / 2;

        // Background
        guiGraphics.m_280509_(left, top, left + guiWidth, top + guiHeight, 0xFF2A1D17);
        // Filled after the outer rectangle and inset 3 pixels on each side, so only a 3-pixel
        // frame of the first color stays visible around a 214 by 164 inner area.
        guiGraphics.m_280509_(left + 3, top + 3, left + guiWidth - 3, top + guiHeight - 3, 0xFF3B271D);

        // Title
        guiGraphics.m_280653_(f_96547_, Component.m_237115_("gui.secretalchemy.recipe_book"), left + guiWidth / 2, top + 8, 0xD8B45A);

        // Draw page content
        switch (page) {
            // No default branch is needed while page stays in 0..5; any other value would draw no
            // entries but still print the counter.
            case 0 -> drawPage0(guiGraphics, left, top);
            case 1 -> drawPage1(guiGraphics, left, top);
            case 2 -> drawPage2(guiGraphics, left, top);
            case 3 -> drawPage3(guiGraphics, left, top);
            case 4 -> drawPage4(guiGraphics, left, top);
            case 5 -> drawPage5(guiGraphics, left, top);
        }

        // Page number
        guiGraphics.m_280137_(f_96547_, (page + 1) + "/6", left + guiWidth / 2, top + guiHeight - 20, 0xAAAAAA);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Swaps in a fresh cauldron screen exactly as the close button does; the two constructions
     * must be kept identical.
     */
    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(new AlchemyCauldronScreen(menu, inventory,
            Component.m_237115_("block.secretalchemy.alchemy_cauldron")));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void drawPage0(GuiGraphics guiGraphics, int left, int top) {
        int y = top + 24;
        // Name lines pass a color with an explicit alpha byte whose low 24 bits equal the title
        // color; recipe lines pass 0xFFFFFF with no alpha byte.
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.holy.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.holy.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.purity.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.purity.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.king.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.king.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.shriek.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.shriek.recipe"), left + 10, y, 0xFFFFFF);
    }

    /**
     * Same 12/18 spacing and colors as drawPage0, for four other recipes.
     */
    private void drawPage1(GuiGraphics guiGraphics, int left, int top) {
        int y = top + 24;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.dragon_breath.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.dragon_breath.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.shield.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.shield.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.shock.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.shock.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.lightning.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.lightning.recipe"), left + 10, y, 0xFFFFFF);
    }

    /**
     * Same four-entry layout as drawPage0, with different recipe keys.
     */
    private void drawPage2(GuiGraphics guiGraphics, int left, int top) {
        int y = top + 24;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.explosion.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.explosion.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.grace.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.grace.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.random.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.random.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.breed.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.breed.recipe"), left + 10, y, 0xFFFFFF);
    }

    /**
     * Same four-entry layout again; its last recipe row sits at top + 126.
     */
    private void drawPage3(GuiGraphics guiGraphics, int left, int top) {
        int y = top + 24;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.return.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.return.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.charm.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.charm.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.bloat.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.bloat.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.achievement.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.achievement.recipe"), left + 10, y, 0xFFFFFF);
    }

    private void drawPage4(GuiGraphics guiGraphics, int left, int top) {
        int y = top + 24;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.resistance.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.resistance.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.mystery.name"), left + 10, y, 0xFFD8B45A);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("recipe.secretalchemy.mystery.recipe"), left + 10, y, 0xFFFFFF);
        y += 18;
        // Lore lines switch to uniform 12-pixel steps and a third color value with no alpha byte.
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.holy"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.purity"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.shock"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.charm"), left + 10, y, 0x808080);
    }

    /**
     * Nine lore lines at top + 24 + 12k for k from 0 to 8, so the last one sits at top + 120, well
     * above the counter at top + 150.
     */
    private void drawPage5(GuiGraphics guiGraphics, int left, int top) {
        int y = top + 24;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.shriek"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.dragon_breath"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.resistance"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.shield"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.bloat"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.breed"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.king"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.random"), left + 10, y, 0x808080);
        y += 12;
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("lore.secretalchemy.mystery"), left + 10, y, 0x808080);
    }
}
