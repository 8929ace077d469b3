// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics;

    public Font() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(awt);
        g.dispose();
    }

    /**
     * Widths come from AWT sans-serif metrics here, not from Minecraft's glyph widths.
     */
    public int m_92895_(String text) { return text == null ? 0 : metrics.stringWidth(text); }
}
