// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers just eight of Minecraft's sound events.
 */
public final class SoundEvents {
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12436_ = register("entity.splash_potion.break");
    /**
     * Both names hold one registered event; Minecraft exposes it once.
     */
    public static final SoundEvent SPLASH_POTION_BREAK = f_12436_;
    public static final SoundEvent f_12513_ = register("item.totem.use");
    public static final SoundEvent SHIELD_BLOCK = register("item.shield.block");
    public static final SoundEvent PLAYER_ATTACK_WEAK = register("entity.player.attack.weak");

    private SoundEvents() {}

    private static SoundEvent register(String id) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, rl, SoundEvent.createVariableRangeEvent(rl));
    }
}
