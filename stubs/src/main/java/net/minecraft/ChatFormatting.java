// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft;

/**
 * Defines eleven of Minecraft's twenty-two formatting codes.
 */
public enum ChatFormatting {
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    BOLD('l', null), ITALIC('o', null),
    RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }

    public boolean isColor() { return color != null; }

    @Override public String toString() { return "\u00a7" + code; }
}
