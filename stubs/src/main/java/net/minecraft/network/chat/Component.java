// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getString();
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent m_6881_();

    default MutableComponent copy() { return m_6881_(); }

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    static MutableComponent literal(String text) { return m_237113_(text); }
    static MutableComponent translatable(String key) { return m_237115_(key); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
    static MutableComponent empty() { return m_237113_(""); }
}
