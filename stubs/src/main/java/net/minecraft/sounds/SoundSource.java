// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS("block"),
    PLAYERS("player");

    private final String name;

    SoundSource(String name) { this.name = name; }
}
