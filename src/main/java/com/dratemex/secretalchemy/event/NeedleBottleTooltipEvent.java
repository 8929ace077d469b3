/*
 * Rewrites the attack lines of the NEEDLE_BOTTLE tooltip. Lines mentioning attack speed or attack
 * damage, in Chinese or English, are dropped. Two fixed blue lines are then appended: 6 damage and
 * 1.6 speed. Tooltips of other items are left as they are.
 */
package com.dratemex.secretalchemy.event;

import com.dratemex.secretalchemy.registry.ModItems;

import java.util.Iterator;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NeedleBottleTooltipEvent {
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!event.getItemStack().m_150930_(ModItems.NEEDLE_BOTTLE.get())) return;

        // Replace the default attack attribute lines with fixed values
        Iterator<Component> it = event.getToolTip().iterator();
        // Lines are removed through the iterator, because removing from the list inside a for-each
        // loop would throw ConcurrentModificationException. Matching is by substring, so any line
        // that merely contains one of the labels is also dropped.
        while (it.hasNext()) {
            String text = it.next().getString();
            if (text.contains("攻击速度") || text.contains("Attack Speed") || text.contains("攻击伤害") || text.contains("Attack Damage")) {
                it.remove();
            }
        }

        // The fixed lines are added even when nothing was removed. They go at the end of the
        // tooltip, not where the removed lines were.
        event.getToolTip().add(Component.m_237113_(" 6 攻击伤害").m_130940_(ChatFormatting.BLUE));
        event.getToolTip().add(Component.m_237113_(" 1.6 攻击速度").m_130940_(ChatFormatting.BLUE));
    }
}
