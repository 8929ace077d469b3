/*
 * Registers three menu types, for the alchemy cauldron, monster trade and potion dispenser, in the
 * "secretalchemy" namespace. Each one is wrapped in IForgeMenuType.create, so each menu's
 * constructor reference must accept a window id, the player inventory and the extra buffer data
 * sent when the menu opens.
 */
package com.dratemex.secretalchemy.registry;

import com.dratemex.secretalchemy.menu.AlchemyCauldronMenu;
import com.dratemex.secretalchemy.menu.MonsterTradeMenu;
import com.dratemex.secretalchemy.menu.PotionDispenserMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    // 使用 MENU_TYPES 注册表
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "secretalchemy");

    // 注册 Menu
    public static final RegistryObject<MenuType<AlchemyCauldronMenu>> ALCHEMY_CAULDRON_MENU =
            MENUS.register("alchemy_cauldron", () -> IForgeMenuType.create(AlchemyCauldronMenu::new));

    // 注册 Menu
    public static final RegistryObject<MenuType<MonsterTradeMenu>> MONSTER_TRADE_MENU =
            MENUS.register("monster_trade", () -> IForgeMenuType.create(MonsterTradeMenu::new));

    // 注册 Menu
    public static final RegistryObject<MenuType<PotionDispenserMenu>> POTION_DISPENSER_MENU =
            MENUS.register("potion_dispenser", () -> IForgeMenuType.create(PotionDispenserMenu::new));

    /**
     * This must be called with the mod event bus. Until then, the menu RegistryObjects are empty.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
