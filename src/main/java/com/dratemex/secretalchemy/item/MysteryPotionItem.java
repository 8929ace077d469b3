package com.dratemex.secretalchemy.item;

import net.minecraft.world.item.Item;

/**
 * The monster-trade currency. It has no behaviour of its own; the trade menu, the cauldron and the
 * needle bottle match it by item.
 */
public class MysteryPotionItem extends Item {
    public MysteryPotionItem(Properties properties) {
        super(properties);
    }
}
