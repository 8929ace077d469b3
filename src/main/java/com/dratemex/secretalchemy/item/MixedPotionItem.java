/*
 * Potion item whose display name is always the fixed translation key
 * item.secretalchemy.mixed_potion, whatever the stack holds; everything else comes from
 * PotionItem.
 */
package com.dratemex.secretalchemy.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;

public class MixedPotionItem extends PotionItem {
    public MixedPotionItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        // 不使用父类的“药水”前缀，直接返回自定义名称
        return Component.m_237115_("item.secretalchemy.mixed_potion");
    }
}
