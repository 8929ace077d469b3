// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
