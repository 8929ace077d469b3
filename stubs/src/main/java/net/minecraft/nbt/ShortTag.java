// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;

    public ShortTag(short value) { this.value = value; }

    public static ShortTag valueOf(short value) { return new ShortTag(value); }

    @Override public byte getId() { return TAG_SHORT; }
    @Override public Number getAsNumber() { return value; }
    @Override public String toString() { return value + "s"; }
}
