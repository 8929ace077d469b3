// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world;

public interface Clearable {
    void m_6211_();
}
