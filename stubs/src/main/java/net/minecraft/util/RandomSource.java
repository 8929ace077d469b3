// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();
    int m_188503_(int bound);
    double nextDouble();
    double nextGaussian();
    int nextInt();
    long nextLong();
    boolean nextBoolean();
    void setSeed(long seed);

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public float m_188501_() { return r.nextFloat(); }
            @Override public int m_188503_(int bound) { return r.nextInt(bound); }
            @Override public double nextDouble() { return r.nextDouble(); }
            @Override public double nextGaussian() { return r.nextGaussian(); }
            @Override public int nextInt() { return r.nextInt(); }
            @Override public long nextLong() { return r.nextLong(); }
            @Override public boolean nextBoolean() { return r.nextBoolean(); }
            @Override public void setSeed(long seed) { r.setSeed(seed); }
        };
    }
}
