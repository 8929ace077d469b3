// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();
    int m_188503_(int bound);

    static RandomSource create() {
        Random r = new Random();
        return new RandomSource() {
            @Override public float m_188501_() { return r.nextFloat(); }
            @Override public int m_188503_(int bound) { return r.nextInt(bound); }
        };
    }
}
