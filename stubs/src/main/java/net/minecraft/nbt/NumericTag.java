// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    /**
     * Conversions truncate toward zero, so a double tag holding -1.5 gives -1 from getAsLong or
     * getAsInt, whereas Minecraft's double tag floors it to -2.
     */
    public long getAsLong() { return getAsNumber().longValue(); }
    public int getAsInt() { return getAsNumber().intValue(); }
    public short getAsShort() { return getAsNumber().shortValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }

    @Override public NumericTag m_6426_() { return this; }

    @Override public void write(DataOutput out) throws IOException {
        switch (getId()) {
            case TAG_BYTE -> out.writeByte(getAsByte());
            case TAG_SHORT -> out.writeShort(getAsShort());
            case TAG_INT -> out.writeInt(getAsInt());
            case TAG_LONG -> out.writeLong(getAsLong());
            case TAG_FLOAT -> out.writeFloat(getAsFloat());
            default -> out.writeDouble(getAsDouble());
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof NumericTag t && t.getId() == getId() && t.getAsNumber().equals(getAsNumber());
    }
    @Override public int hashCode() { return getAsNumber().hashCode() * 31 + getId(); }
}
