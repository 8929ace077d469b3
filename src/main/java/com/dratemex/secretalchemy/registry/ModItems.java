/*
 * Registers the mod's general items under "secretalchemy". These are a block item for the alchemy
 * cauldron, several items backed by their own classes, and two plain Item instances. Each supplier
 * runs at registry time rather than at class load. ModCreativeTabs and other code reach these
 * items through the public fields, calling get() after registration.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.item.BigStickItem;
import com.dratemex.secretalchemy.item.EnhancedEnchantedGoldenAppleItem;
import com.dratemex.secretalchemy.item.KingPotionItem;
import com.dratemex.secretalchemy.item.MixedPotionItem;
import com.dratemex.secretalchemy.item.MixedSplashPotionItem;
import com.dratemex.secretalchemy.item.NeedleBottleItem;
import com.dratemex.secretalchemy.item.PotionDispenserItem;

import net.minecraft.world.food.Foods;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "secretalchemy");

    /**
     * This supplier calls ModBlocks.ALCHEMY_CAULDRON.get(), so the block register must also be
     * wired to the bus. It passes bare properties, unlike every other entry here, which sets a
     * rarity.
     */
    public static final RegistryObject<Item> ALCHEMY_CAULDRON = ITEMS.register("alchemy_cauldron",
            () -> new BlockItem(ModBlocks.ALCHEMY_CAULDRON.get(), new Item.Properties()));

    public static final RegistryObject<Item> POTION_DISPENSER = ITEMS.register("potion_dispenser",
            () -> new PotionDispenserItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * The two mixed potions are registered here but do not appear in the creative tab list in
     * ModCreativeTabs.
     */
    public static final RegistryObject<Item> MIXED_POTION = ITEMS.register("mixed_potion",
            () -> new MixedPotionItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MIXED_SPLASH_POTION = ITEMS.register("mixed_splash_potion",
            () -> new MixedSplashPotionItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * This is the only entry given a value from Foods. It combines m_41487_(64), EPIC rarity and
     * the argument-free m_41486_() call.
     */
    public static final RegistryObject<Item> ENHANCED_ENCHANTED_GOLDEN_APPLE = ITEMS.register("enhanced_enchanted_golden_apple",
            () -> new EnhancedEnchantedGoldenAppleItem(new Item.Properties()
                    .m_41489_(Foods.f_38829_)
                    .m_41487_(64)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()));

    /**
     * Shares EPIC rarity and the m_41486_() call with the apple, but uses m_41487_(1).
     */
    public static final RegistryObject<Item> KING_POTION = ITEMS.register("king_potion",
            () -> new KingPotionItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()));


    // 回声核心 (Echo Core)
    // 堆叠数 16
    public static final RegistryObject<Item> ECHO_CORE = ITEMS.register("echo_core",
            () -> new Item(new Item.Properties()
                    .m_41487_(16)
                    .m_41497_(Rarity.UNCOMMON)));

    // 大棒子 (Big Stick)
    // 堆叠数 1
    public static final RegistryObject<Item> BIG_STICK = ITEMS.register("big_stick",
            () -> new BigStickItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.UNCOMMON)));


    /**
     * Unlike its neighbours, this entry calls m_41503_(371) and does not call m_41487_.
     */
    public static final RegistryObject<Item> NEEDLE_BOTTLE = ITEMS.register("needle_bottle",
            () -> new NeedleBottleItem(new Item.Properties()
                    .m_41503_(371)
                    .m_41497_(Rarity.UNCOMMON)));

    /**
     * A plain Item with RARE rarity. It is not listed in the creative tab built by
     * ModCreativeTabs.
     */
    public static final RegistryObject<Item> HOLY_RESCUE_ICON = ITEMS.register("holy_rescue_icon",
            () -> new Item(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE)));




    /**
     * This must be called with the mod event bus. The creative tab's get() calls on these entries
     * depend on it.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
