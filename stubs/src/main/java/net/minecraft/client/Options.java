// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping();
}
