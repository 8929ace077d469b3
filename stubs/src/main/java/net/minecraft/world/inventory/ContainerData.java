// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.inventory;

public interface ContainerData {
    int m_6413_(int index);

    void m_8050_(int index, int value);

    int getCount();
}
