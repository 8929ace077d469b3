// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    private String ownText() {
        if (text != null) return text;
        Language lang = Language.getInstance();
        if (!lang.has(key)) return key;
        String pattern = lang.getOrDefault(key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String repl;
            if (m.group(2).equals("%")) repl = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // Any letter conversion takes an argument here, and an out-of-range index becomes
                // empty text, whereas Minecraft accepts only %s and %% and treats either case as a
                // format error.
                Object a = i >= 0 && i < args.length ? args[i] : "";
                repl = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(repl));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    @Override public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args.clone());
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    public MutableComponent m_130940_(ChatFormatting f) { style = style.applyFormat(f); return this; }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), style, siblings); }
    @Override public String toString() { return getString(); }
}
