// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
