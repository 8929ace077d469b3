// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item;

public class SplashPotionItem extends ThrowablePotionItem {
    public SplashPotionItem(Properties properties) {
        super(properties);
    }
}
