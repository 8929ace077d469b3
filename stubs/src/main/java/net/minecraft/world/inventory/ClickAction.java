// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY,
    SECONDARY
}
