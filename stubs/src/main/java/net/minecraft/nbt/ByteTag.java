// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    public static ByteTag valueOf(boolean b) { return b ? ONE : ZERO; }
    public ByteTag(byte value) { this.value = value; }

    /**
     * A new tag is made on each call, where the game hands out a cached tag for every byte value.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    @Override public byte getId() { return TAG_BYTE; }
    @Override public Number getAsNumber() { return value; }
    @Override public String toString() { return value + "b"; }
}
