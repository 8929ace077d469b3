/*
 * Splash potion item whose display name is always the fixed translation key
 * item.secretalchemy.mixed_splash_potion, whatever the stack holds; everything else comes from
 * SplashPotionItem.
 */
package com.dratemex.secretalchemy.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SplashPotionItem;

public class MixedSplashPotionItem extends SplashPotionItem {
    public MixedSplashPotionItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237115_("item.secretalchemy.mixed_splash_potion");
    }
}
