// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {}

    /**
     * Unlike Minecraft, which writes a type byte and an empty name before the root compound, this
     * stub writes only the compound body, and read expects that same headerless form.
     */
    public static void write(CompoundTag tag, DataOutput out) throws IOException { tag.write(out); }

    public static CompoundTag read(DataInput in) throws IOException { return (CompoundTag) readTag(Tag.TAG_COMPOUND, in); }

    private static Tag readTag(int id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_LIST: {
                int type = in.readByte(), n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readTag(type, in));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    c.put(key, readTag(t, in));
                }
                return c;
            }
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
