/*
 * Registers ten instant potion items, a drinkable form and a splash form for each of five
 * InstantPotionKind values. Two private helpers do the work, and each fixes the item properties
 * for its form. The public fields call those helpers during static initialization, which runs in
 * textual order. ITEMS has to stay declared above them, otherwise drink and splash would call
 * register on a null field.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.item.InstantPotionKind;
import com.dratemex.secretalchemy.item.SecretInstantPotionItem;
import com.dratemex.secretalchemy.item.SecretInstantSplashPotionItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModInstantPotions {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "secretalchemy");

    /**
     * Builds a SecretInstantPotionItem for the given kind, with m_41487_(1) and UNCOMMON rarity
     * applied to fresh properties. The item itself is only constructed when the registry fires.
     */
    private static RegistryObject<Item> drink(String name, InstantPotionKind kind) {
        return ITEMS.register(name, () -> new SecretInstantPotionItem(
                new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON),
                kind));
    }

    /**
     * Uses the same property chain as drink, but builds a SecretInstantSplashPotionItem and also
     * passes the constant 4.0D to its constructor.
     */
    private static RegistryObject<Item> splash(String name, InstantPotionKind kind) {
        return ITEMS.register(name, () -> new SecretInstantSplashPotionItem(
                new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON),
                kind,
                4.0D));
    }

    /**
     * Names follow the "<kind>_potion" and "<kind>_splash_potion" patterns. ModItems and
     * ModMysteryItems register into the same ITEMS registry under the same namespace, so reusing a
     * name in any of the three registers would collide.
     */
    public static final RegistryObject<Item> GIFT_POTION = drink("gift_potion", InstantPotionKind.GIFT);
    public static final RegistryObject<Item> GIFT_SPLASH_POTION = splash("gift_splash_potion", InstantPotionKind.GIFT);

    public static final RegistryObject<Item> RETURN_POTION = drink("return_potion", InstantPotionKind.RETURN);
    public static final RegistryObject<Item> RETURN_SPLASH_POTION = splash("return_splash_potion", InstantPotionKind.RETURN);

    public static final RegistryObject<Item> EXPLOSION_POTION = drink("explosion_potion", InstantPotionKind.EXPLOSION);
    public static final RegistryObject<Item> EXPLOSION_SPLASH_POTION = splash("explosion_splash_potion", InstantPotionKind.EXPLOSION);

    public static final RegistryObject<Item> LIGHTNING_POTION = drink("lightning_potion", InstantPotionKind.LIGHTNING);
    public static final RegistryObject<Item> LIGHTNING_SPLASH_POTION = splash("lightning_splash_potion", InstantPotionKind.LIGHTNING);

    public static final RegistryObject<Item> ACHIEVEMENT_POTION = drink("achievement_potion", InstantPotionKind.ACHIEVEMENT);
    public static final RegistryObject<Item> ACHIEVEMENT_SPLASH_POTION = splash("achievement_splash_potion", InstantPotionKind.ACHIEVEMENT);

    /**
     * This must be called with the mod event bus, or none of the ten items is registered.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
