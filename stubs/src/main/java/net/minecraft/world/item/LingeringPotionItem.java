// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item;

public class LingeringPotionItem extends ThrowablePotionItem {
    public LingeringPotionItem(Properties properties) {
        super(properties);
    }
}
