// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);

    public final int id;
    public final int col;

    public MapColor(int id, int col) { this.id = id; this.col = col; }
}
