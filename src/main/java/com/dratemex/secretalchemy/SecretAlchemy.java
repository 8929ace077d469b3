/*
 * Mod entry point that wires each registry class to the mod event bus during construction and
 * leaves the rest to common setup. The constructor passes the bus to the register method of each
 * Mod* registry, then adds commonSetup as a listener. commonSetup queues the network channel and
 * brewing recipe registration; these two take no bus and run later, once the setup event fires.
 */
package com.dratemex.secretalchemy;

import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.registry.ModBlockEntities;
import com.dratemex.secretalchemy.registry.ModBlocks;
import com.dratemex.secretalchemy.registry.ModBrewingRecipes;
import com.dratemex.secretalchemy.registry.ModCreativeTabs;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModInstantPotions;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModMenus;
import com.dratemex.secretalchemy.registry.ModMysteryItems;
import com.dratemex.secretalchemy.registry.ModSecretPotions;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("secretalchemy")
public class SecretAlchemy {
    public SecretAlchemy() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModSecretPotions.register(modEventBus);
        ModInstantPotions.register(modEventBus);
        ModMysteryItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModEffects.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup phase, so the
        // network channel and the brewing recipe registry are not touched from a worker thread.
        event.enqueueWork(() -> {
            ModNetwork.register();
            ModBrewingRecipes.register();
        });
    }
}
