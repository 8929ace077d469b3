// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    /**
     * Keeps a ChatFormatting, where Minecraft's Style holds a TextColor plus click, hover and font
     * data.
     */
    private final ChatFormatting color;
    private final EnumSet<ChatFormatting> formats;

    private Style(ChatFormatting color, EnumSet<ChatFormatting> formats) { this.color = color; this.formats = formats; }

    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        EnumSet<ChatFormatting> fs = EnumSet.copyOf(formats);
        if (f.isColor()) return new Style(f, fs);
        fs.add(f);
        return new Style(color, fs);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.formats.equals(formats);
    }
    @Override public int hashCode() { return Objects.hash(color, formats); }
}
