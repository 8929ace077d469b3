// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
