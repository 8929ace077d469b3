// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client;

public class KeyMapping {
    private boolean isDown;

    public boolean m_90857_() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
}
