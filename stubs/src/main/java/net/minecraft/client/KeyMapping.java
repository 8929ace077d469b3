// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90857_() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
}
