// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL }
