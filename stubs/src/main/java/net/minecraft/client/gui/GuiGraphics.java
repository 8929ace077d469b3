// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Draws with Java2D into a BufferedImage instead of Minecraft's render buffers; the three public
 * lists record missing textures, items and text, and Minecraft has no such lists.
 */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private float r = 1, gr = 1, b = 1, a = 1;
    public final List<ResourceLocation> missingTextures = new ArrayList<>();
    public final List<ItemStack> renderedItems = new ArrayList<>();
    public final List<String> drawnText = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public BufferedImage image() { return image; }
    public PoseStack m_280168_() { return pose; }

    public void m_280246_(float red, float green, float blue, float alpha) {
        r = red; gr = green; b = blue; a = alpha;
    }

    private Color tint(int argb) {
        int al = Math.round(((argb >>> 24) & 0xFF) * a), rd = Math.round(((argb >> 16) & 0xFF) * r);
        int gn = Math.round(((argb >> 8) & 0xFF) * gr), bl = Math.round((argb & 0xFF) * b);
        return new Color(clamp(rd), clamp(gn), clamp(bl), clamp(al));
    }

    private static int clamp(int v) { return Math.max(0, Math.min(255, v)); }

    private void prepare() {
        g.setTransform(pose.transform());
        g.setComposite(AlphaComposite.SrcOver);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        prepare();
        g.setColor(tint(color));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        prepare();
        g.setPaint(new GradientPaint(0, y1, tint(colorFrom), 0, y2, tint(colorTo)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280614_(font, text, x, y, color, true); }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Component styles are dropped here: only getString is drawn, in the one given colour.
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        prepare();
        g.setFont(font.awt);
        int base = y + font.lineHeight - 2;
        if (shadow) {
            g.setColor(tint((color & 0xFCFCFC) >> 2 | color & 0xFF000000));
            g.drawString(text, x + 1, base + 1);
        }
        g.setColor(tint(color));
        g.drawString(text, x, base);
        drawnText.add(text);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        // Each item becomes a flat 16-pixel square coloured from its id's hash, not its model.
        if (stack == null || stack.m_41619_()) return;
        renderedItems.add(stack);
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        int rgb = (id == null ? 0 : id.toString().hashCode()) & 0xFFFFFF;
        m_280509_(x, y, x + 16, y + 16, 0xFF000000 | rgb);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        BufferedImage tex = texture(texture);
        // A missing texture is skipped and recorded here, where Minecraft draws its
        // missing-texture pattern.
        if (tex == null) {
            missingTextures.add(texture);
            return;
        }
        prepare();
        float sx = tex.getWidth() / (float) texWidth, sy = tex.getHeight() / (float) texHeight;
        // Only alpha from the shader colour reaches textures here; Minecraft's blit also
        // multiplies red, green and blue.
        if (a < 1f) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, a)));
        g.drawImage(tex, x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + width) * sx), Math.round((v + height) * sy), null);
    }

    public static BufferedImage texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, k -> {
            String path = "/assets/" + k.m_135827_() + "/" + k.m_135815_();
            try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
                return in == null ? null : ImageIO.read(in);
            } catch (Exception e) {
                return null;
            }
        });
    }
}
