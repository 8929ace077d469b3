/*
 * Registers a single creative-mode tab in the "secretalchemy" namespace through a deferred
 * register. The tab is filled with items taken from four other registry classes: ModItems,
 * ModSecretPotions, ModInstantPotions and ModMysteryItems. The tab is only built when the deferred
 * register fires, so none of the RegistryObject.get() calls inside the builder runs at class load.
 * The item list is written out by hand. An item registered elsewhere shows up here only if a
 * matching output line is added.
 */
package com.dratemex.secretalchemy.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    /**
     * Every entry of this register gets the mod id "secretalchemy", so the tab below ends up with
     * the id secretalchemy:secretalchemy_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "secretalchemy");

    /**
     * The builder supplier is evaluated lazily by the deferred register. The lambda given to
     * m_257737_ delays ModItems.ALCHEMY_CAULDRON.get() until it is invoked, and the contents
     * lambda does the same for every item it names. Each of those get() calls throws if its
     * RegistryObject is not yet present. The text key passed in is "itemGroup.secretalchemy", and
     * the final m_257652_() call produces the CreativeModeTab that is handed back to the register.
     */
    public static final RegistryObject<CreativeModeTab> SECRET_ALCHEMY_TAB =
            CREATIVE_MODE_TABS.register("secretalchemy_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.secretalchemy"))
                    .m_257737_(() -> new ItemStack(ModItems.ALCHEMY_CAULDRON.get()))
                    .m_257501_((parameters, output) -> {
                        // --- 基础物品 ---
                        output.m_246326_(ModItems.ALCHEMY_CAULDRON.get());
                        // Each item is passed to output individually, in the order these calls are
                        // written.
                        output.m_246326_(ModItems.POTION_DISPENSER.get());
                        output.m_246326_(ModItems.ENHANCED_ENCHANTED_GOLDEN_APPLE.get());
                        output.m_246326_(ModItems.KING_POTION.get());
                        output.m_246326_(ModItems.ECHO_CORE.get());

                        // --- 武器/工具 ---
                        output.m_246326_(ModItems.BIG_STICK.get());
                        output.m_246326_(ModItems.NEEDLE_BOTTLE.get());

                        // 圣光 (Holy)
                        output.m_246326_(ModSecretPotions.HOLY_POTION.get());
                        // Most secret-potion groups have four variants: base, long, splash and
                        // long splash. They are always added in that order.
                        output.m_246326_(ModSecretPotions.HOLY_LONG_POTION.get());
                        output.m_246326_(ModSecretPotions.HOLY_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.HOLY_LONG_SPLASH_POTION.get());

                        // 电击 (Shock)
                        output.m_246326_(ModSecretPotions.SHOCK_POTION.get());
                        // Shock only has a base and a splash variant, with no long forms.
                        output.m_246326_(ModSecretPotions.SHOCK_SPLASH_POTION.get());

                        // 灵界清流 (Purity)
                        output.m_246326_(ModSecretPotions.PURITY_POTION.get());
                        output.m_246326_(ModSecretPotions.PURITY_LONG_POTION.get());
                        output.m_246326_(ModSecretPotions.PURITY_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.PURITY_LONG_SPLASH_POTION.get());

                        // 奇珍异兽 (Charm)
                        output.m_246326_(ModSecretPotions.CHARM_POTION.get());
                        output.m_246326_(ModSecretPotions.CHARM_LONG_POTION.get());
                        output.m_246326_(ModSecretPotions.CHARM_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.CHARM_LONG_SPLASH_POTION.get());

                        // 猩红尖啸 (Shriek)
                        output.m_246326_(ModSecretPotions.SHRIEK_POTION.get());
                        output.m_246326_(ModSecretPotions.SHRIEK_LONG_POTION.get());
                        output.m_246326_(ModSecretPotions.SHRIEK_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.SHRIEK_LONG_SPLASH_POTION.get());

                        // 龙之息 (Dragon Breath)
                        output.m_246326_(ModSecretPotions.DRAGON_BREATH_POTION.get());
                        output.m_246326_(ModSecretPotions.DRAGON_BREATH_LONG_POTION.get());
                        output.m_246326_(ModSecretPotions.DRAGON_BREATH_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.DRAGON_BREATH_LONG_SPLASH_POTION.get());

                        // 护盾 (Shield)
                        output.m_246326_(ModSecretPotions.SHIELD_POTION.get());
                        output.m_246326_(ModSecretPotions.SHIELD_LONG_POTION.get());
                        output.m_246326_(ModSecretPotions.SHIELD_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.SHIELD_LONG_SPLASH_POTION.get());

                        // 寄生蚁浆 (Bloat)
                        output.m_246326_(ModSecretPotions.BLOAT_POTION.get());
                        output.m_246326_(ModSecretPotions.BLOAT_LONG_POTION.get());
                        output.m_246326_(ModSecretPotions.BLOAT_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.BLOAT_LONG_SPLASH_POTION.get());

                        // 抗性提升 (Resistance)
                        output.m_246326_(ModSecretPotions.RESISTANCE_POTION.get());
                        // Resistance uses STRONG variants where the other groups use LONG.
                        output.m_246326_(ModSecretPotions.RESISTANCE_STRONG_POTION.get());
                        output.m_246326_(ModSecretPotions.RESISTANCE_SPLASH_POTION.get());
                        output.m_246326_(ModSecretPotions.RESISTANCE_STRONG_SPLASH_POTION.get());

                        // 迷恋 (Breed)
                        output.m_246326_(ModSecretPotions.BREED_POTION.get());
                        // Breed, like Shock, only has a base and a splash variant.
                        output.m_246326_(ModSecretPotions.BREED_SPLASH_POTION.get());

                        // --- 即刻药水 ---
                        output.m_246326_(ModInstantPotions.GIFT_POTION.get());
                        // The five instant kinds are each added as a drink-then-splash pair,
                        // matching how ModInstantPotions registers them.
                        output.m_246326_(ModInstantPotions.GIFT_SPLASH_POTION.get());
                        output.m_246326_(ModInstantPotions.RETURN_POTION.get());
                        output.m_246326_(ModInstantPotions.RETURN_SPLASH_POTION.get());
                        output.m_246326_(ModInstantPotions.EXPLOSION_POTION.get());
                        output.m_246326_(ModInstantPotions.EXPLOSION_SPLASH_POTION.get());
                        output.m_246326_(ModInstantPotions.LIGHTNING_POTION.get());
                        output.m_246326_(ModInstantPotions.LIGHTNING_SPLASH_POTION.get());
                        output.m_246326_(ModInstantPotions.ACHIEVEMENT_POTION.get());
                        output.m_246326_(ModInstantPotions.ACHIEVEMENT_SPLASH_POTION.get());

                        // --- 神秘物品 ---
                        output.m_246326_(ModMysteryItems.MYSTERY_POTION.get());
                    })
                    .m_257652_());

    /**
     * This must be called with the mod event bus during setup, or the tab never enters the
     * registry. ModItems, ModSecretPotions, ModInstantPotions and ModMysteryItems also have to be
     * registered, because the contents lambda calls get() on their entries.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
