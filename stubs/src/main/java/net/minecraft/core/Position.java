// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
