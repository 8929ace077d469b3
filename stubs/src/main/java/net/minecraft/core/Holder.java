// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    static <T> Holder<T> direct(T value) { return () -> value; }
}
