// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) { this.value = value; }

    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override public byte getId() { return TAG_LONG; }
    @Override public Number getAsNumber() { return value; }
    @Override public String toString() { return value + "L"; }
}
