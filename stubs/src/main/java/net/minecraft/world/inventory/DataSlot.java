// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.inventory;

/**
 * Only forContainer exists here; Minecraft also has standalone() and shared().
 */
public abstract class DataSlot {
    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            @Override
            public int get() {
                return data.m_6413_(index);
            }

            @Override
            public void set(int value) {
                data.m_8050_(index, value);
            }
        };
    }

    public abstract int get();

    public abstract void set(int value);
}
