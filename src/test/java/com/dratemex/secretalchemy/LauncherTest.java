/*
 * Starts the host once and checks that the mod is loaded and its registrations are in place: how
 * many secretalchemy entries each registry holds, the creative tab contents, the network messages,
 * the brewing recipes, the screen factories, the recipe list handed to JEI and the host's report
 * text.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratemex.secretalchemy.network.ModNetwork;
import com.dratemex.secretalchemy.registry.ModBlocks;
import com.dratemex.secretalchemy.registry.ModCreativeTabs;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModMenus;
import com.dratemex.secretalchemy.registry.ModMysteryItems;

import host.Launcher;
import java.util.List;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import org.junit.jupiter.api.Test;

class LauncherTest {
    /**
     * Counts only ids whose m_135827_() equals secretalchemy, so vanilla entries in the same
     * registry are left out.
     */
    private static long count(Iterable<ResourceLocation> ids) {
        long n = 0;
        for (ResourceLocation id : ids) if (id.m_135827_().equals("secretalchemy")) n++;
        return n;
    }

    @Test
    void launcherStartsTheModAndItsRegistrationsAreInPlace() {
        Launcher.start();
        assertInstanceOf(SecretAlchemy.class, Launcher.mod);
        assertEquals(57, count(BuiltInRegistries.ITEM.keySet()));
        assertEquals(2, count(BuiltInRegistries.BLOCK.keySet()));
        assertEquals(2, count(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet()));
        assertEquals(3, count(BuiltInRegistries.MENU.keySet()));
        assertEquals(11, count(BuiltInRegistries.MOB_EFFECT.keySet()));
        assertEquals(ModBlocks.ALCHEMY_CAULDRON.get(), BuiltInRegistries.BLOCK.get(new ResourceLocation("secretalchemy", "alchemy_cauldron")));

        List<ItemStack> tab = ModCreativeTabs.SECRET_ALCHEMY_TAB.get().getDisplayItems();
        // The tab lists the mystery potion but not the mixed potion.
        assertTrue(tab.stream().anyMatch(s -> s.m_150930_(ModMysteryItems.MYSTERY_POTION.get())));
        assertTrue(tab.stream().noneMatch(s -> s.m_150930_(ModItems.MIXED_POTION.get())));

        assertEquals(5, ModNetwork.CHANNEL.getMessages().size());
        assertEquals(42, BrewingRecipeRegistry.getRecipes().size());
        assertTrue(MenuScreens.getScreenFactory(ModMenus.ALCHEMY_CAULDRON_MENU.get()).isPresent());
        assertEquals(3, MenuScreens.SCREENS.size());
        // Reads whichever recipe list comes first among JEI's values and expects 48 entries in it.
        assertEquals(48, Launcher.JEI.recipes.values().iterator().next().size());
        assertTrue(Launcher.report().contains("alchemy_cauldron -> AlchemyCauldronScreen"));
    }
}
