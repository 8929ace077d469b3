// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;

    public FloatTag(float value) { this.value = value; }

    public static FloatTag valueOf(float value) { return new FloatTag(value); }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public Number getAsNumber() { return value; }
    @Override public String toString() { return value + "f"; }
}
