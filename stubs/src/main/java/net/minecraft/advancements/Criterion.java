// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.advancements;

public class Criterion {
}
