// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

public enum RelativeMovement { }
