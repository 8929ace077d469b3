// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
