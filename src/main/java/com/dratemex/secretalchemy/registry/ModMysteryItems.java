/*
 * Registers one item, the mystery potion, in its own deferred item register under the same
 * namespace as ModItems and ModInstantPotions. The chain sets m_41487_(16) and EPIC rarity.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.item.MysteryPotionItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMysteryItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "secretalchemy");
    
    public static final RegistryObject<Item> MYSTERY_POTION = ITEMS.register("mystery_potion",
            () -> new MysteryPotionItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC)));
    
    /**
     * This must be called with the mod event bus. ModCreativeTabs calls MYSTERY_POTION.get(),
     * which throws if the item was never registered.
     */
    public static void register(IEventBus bus) { 
        ITEMS.register(bus); 
    }
}
