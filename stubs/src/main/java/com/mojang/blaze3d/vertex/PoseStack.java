// Stand-in for Minecraft: plain replacement, not the real code.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new AffineTransform()); }

    public void m_85836_() { stack.push(new AffineTransform(stack.peek())); }
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }
    /**
     * Translate and scale ignore z, unlike Minecraft's 3D pose stack.
     */
    public void m_252880_(float x, float y, float z) { stack.peek().translate(x, y); }
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y); }

    public AffineTransform transform() { return stack.peek(); }
}
