/*
 * Declares the mod's drinkable and splash potion items in one Forge DeferredRegister and exposes
 * each one as a RegistryObject field. Each static field calls drink or splash during class
 * initialisation, and that call only queues a supplier under a name. The item objects are built
 * later, once register(bus) has attached the register to the mod event bus and registration runs.
 * Every potion kind gets one drink and one splash item sharing the same PotionKind, giving 18 of
 * each and 36 items in total.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.item.PotionKind;
import com.dratemex.secretalchemy.item.SecretPotionItem;
import com.dratemex.secretalchemy.item.SecretSplashPotionItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSecretPotions {
    /**
     * Namespace for every registry name below, so holy_potion ends up as
     * secretalchemy:holy_potion.
     */
    private static final String MODID = "secretalchemy";

    /**
     * ITEMS must stay declared above the potion fields, because static initialisers run in source
     * order and drink and splash dereference ITEMS; moved lower, it would still be null when they
     * run.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * Queues a drinkable SecretPotionItem under name. The lambda is a supplier, so a fresh
     * Item.Properties with m_41487_(1) and Rarity.UNCOMMON is built each time the register invokes
     * it, not once here.
     */
    private static RegistryObject<Item> drink(String name, PotionKind kind) {
        return ITEMS.register(name, () -> new SecretPotionItem(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.UNCOMMON), kind));
    }

    /**
     * Builds a SecretSplashPotionItem with the same property chain as drink, and also passes the
     * constant 4.0 to it; every splash potion receives that same value.
     */
    private static RegistryObject<Item> splash(String name, PotionKind kind) {
        return ITEMS.register(name, () -> new SecretSplashPotionItem(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.UNCOMMON), kind, 4.0D));
    }

    /**
     * Holy has a base and a long kind, each as a drink and a splash item. The four items differ
     * only in the PotionKind or item class passed, not in their properties.
     */
    public static final RegistryObject<Item> HOLY_POTION = drink("holy_potion", PotionKind.HOLY);
    public static final RegistryObject<Item> HOLY_LONG_POTION = drink("holy_long_potion", PotionKind.HOLY_LONG);
    public static final RegistryObject<Item> HOLY_SPLASH_POTION = splash("holy_splash_potion", PotionKind.HOLY);
    public static final RegistryObject<Item> HOLY_LONG_SPLASH_POTION = splash("holy_long_splash_potion", PotionKind.HOLY_LONG);

    /**
     * Shock has a single PotionKind, so only two items exist for it.
     */
    public static final RegistryObject<Item> SHOCK_POTION = drink("shock_potion", PotionKind.SHOCK);
    public static final RegistryObject<Item> SHOCK_SPLASH_POTION = splash("shock_splash_potion", PotionKind.SHOCK);

    public static final RegistryObject<Item> PURITY_POTION = drink("purity_potion", PotionKind.PURITY);
    public static final RegistryObject<Item> PURITY_LONG_POTION = drink("purity_long_potion", PotionKind.PURITY_LONG);
    public static final RegistryObject<Item> PURITY_SPLASH_POTION = splash("purity_splash_potion", PotionKind.PURITY);
    public static final RegistryObject<Item> PURITY_LONG_SPLASH_POTION = splash("purity_long_splash_potion", PotionKind.PURITY_LONG);

    public static final RegistryObject<Item> CHARM_POTION = drink("charm_potion", PotionKind.CHARM);
    public static final RegistryObject<Item> CHARM_LONG_POTION = drink("charm_long_potion", PotionKind.CHARM_LONG);
    public static final RegistryObject<Item> CHARM_SPLASH_POTION = splash("charm_splash_potion", PotionKind.CHARM);
    public static final RegistryObject<Item> CHARM_LONG_SPLASH_POTION = splash("charm_long_splash_potion", PotionKind.CHARM_LONG);

    public static final RegistryObject<Item> SHRIEK_POTION = drink("shriek_potion", PotionKind.SHRIEK);
    public static final RegistryObject<Item> SHRIEK_LONG_POTION = drink("shriek_long_potion", PotionKind.SHRIEK_LONG);
    public static final RegistryObject<Item> SHRIEK_SPLASH_POTION = splash("shriek_splash_potion", PotionKind.SHRIEK);
    public static final RegistryObject<Item> SHRIEK_LONG_SPLASH_POTION = splash("shriek_long_splash_potion", PotionKind.SHRIEK_LONG);

    public static final RegistryObject<Item> DRAGON_BREATH_POTION = drink("dragon_breath_potion", PotionKind.DRAGON_BREATH);
    public static final RegistryObject<Item> DRAGON_BREATH_LONG_POTION = drink("dragon_breath_long_potion", PotionKind.DRAGON_BREATH_LONG);
    public static final RegistryObject<Item> DRAGON_BREATH_SPLASH_POTION = splash("dragon_breath_splash_potion", PotionKind.DRAGON_BREATH);
    public static final RegistryObject<Item> DRAGON_BREATH_LONG_SPLASH_POTION = splash("dragon_breath_long_splash_potion", PotionKind.DRAGON_BREATH_LONG);

    public static final RegistryObject<Item> SHIELD_POTION = drink("shield_potion", PotionKind.SHIELD);
    public static final RegistryObject<Item> SHIELD_LONG_POTION = drink("shield_long_potion", PotionKind.SHIELD_LONG);
    public static final RegistryObject<Item> SHIELD_SPLASH_POTION = splash("shield_splash_potion", PotionKind.SHIELD);
    public static final RegistryObject<Item> SHIELD_LONG_SPLASH_POTION = splash("shield_long_splash_potion", PotionKind.SHIELD_LONG);

    public static final RegistryObject<Item> RESISTANCE_POTION = drink("resistance_potion", PotionKind.RESISTANCE);
    /**
     * Resistance's second kind is STRONG rather than LONG, and its registry names follow that with
     * resistance_strong.
     */
    public static final RegistryObject<Item> RESISTANCE_STRONG_POTION = drink("resistance_strong_potion", PotionKind.RESISTANCE_STRONG);
    public static final RegistryObject<Item> RESISTANCE_SPLASH_POTION = splash("resistance_splash_potion", PotionKind.RESISTANCE);
    public static final RegistryObject<Item> RESISTANCE_STRONG_SPLASH_POTION = splash("resistance_strong_splash_potion", PotionKind.RESISTANCE_STRONG);

    public static final RegistryObject<Item> BLOAT_POTION = drink("bloat_potion", PotionKind.BLOAT);
    public static final RegistryObject<Item> BLOAT_LONG_POTION = drink("bloat_long_potion", PotionKind.BLOAT_LONG);
    public static final RegistryObject<Item> BLOAT_SPLASH_POTION = splash("bloat_splash_potion", PotionKind.BLOAT);
    public static final RegistryObject<Item> BLOAT_LONG_SPLASH_POTION = splash("bloat_long_splash_potion", PotionKind.BLOAT_LONG);

    /**
     * Breed, like shock, has no second kind.
     */
    public static final RegistryObject<Item> BREED_POTION = drink("breed_potion", PotionKind.BREED);
    public static final RegistryObject<Item> BREED_SPLASH_POTION = splash("breed_splash_potion", PotionKind.BREED);

    /**
     * Attaches ITEMS to the given mod bus. Without this call none of the suppliers above run, and
     * every RegistryObject here stays unresolved.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
