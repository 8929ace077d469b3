/*
 * During client setup, links each of the three menu types to the screen that opens for it, and
 * sets the render layer for the alchemy cauldron block. Both steps are queued with enqueueWork so
 * they run after the event, not inside the parallel setup code.
 */
package com.dratemex.secretalchemy.client;

import com.dratemex.secretalchemy.client.screen.AlchemyCauldronScreen;
import com.dratemex.secretalchemy.client.screen.MonsterTradeScreen;
import com.dratemex.secretalchemy.client.screen.PotionDispenserScreen;
import com.dratemex.secretalchemy.registry.ModBlocks;
import com.dratemex.secretalchemy.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "secretalchemy", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The registrations are queued because the screen and render-layer tables should not be
        // written from the parallel setup thread.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(
                ModMenus.ALCHEMY_CAULDRON_MENU.get(),
                (menu, inventory, title) -> new AlchemyCauldronScreen(menu, inventory, title)
            );
            MenuScreens.m_96206_(
                ModMenus.MONSTER_TRADE_MENU.get(),
                (menu, inventory, title) -> new MonsterTradeScreen(menu, inventory, title)
            );
            MenuScreens.m_96206_(
                ModMenus.POTION_DISPENSER_MENU.get(),
                (menu, inventory, title) -> new PotionDispenserScreen(menu, inventory, title)
            );
            // Without this layer the cauldron would be drawn with the default block render type.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ALCHEMY_CAULDRON.get(), RenderType.m_110463_());
        });
    }
}
