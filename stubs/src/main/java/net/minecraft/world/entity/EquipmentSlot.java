// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public boolean isArmor() { return ordinal() >= 2; }
    public int getIndex() { return isArmor() ? ordinal() - 2 : ordinal(); }
}
