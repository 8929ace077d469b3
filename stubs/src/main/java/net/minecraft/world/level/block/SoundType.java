// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.5F);

    public final float volume;
    public final float pitch;

    public SoundType(float volume, float pitch) { this.volume = volume; this.pitch = pitch; }
}
