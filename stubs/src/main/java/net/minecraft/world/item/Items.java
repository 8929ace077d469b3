// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.Foods;

/**
 * Only a few items are registered here. Each is a plain Item or one of the shown subclasses.
 * Minecraft registers every item and uses dedicated classes for many, such as block items for the
 * block entries and its own shield, compass and bucket classes.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41905_ = register("stone", new Item(new Item.Properties()));
    public static final Item f_41996_ = register("tnt", new Item(new Item.Properties()));
    public static final Item f_42049_ = register("soul_sand", new Item(new Item.Properties()));
    public static final Item f_150969_ = register("deepslate_emerald_ore", new Item(new Item.Properties()));
    public static final Item f_151041_ = register("lightning_rod", new Item(new Item.Properties()));
    public static final Item f_42679_ = register("wither_skeleton_skull", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42399_ = register("bowl", new Item(new Item.Properties()));
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE).m_41489_(Foods.GOLDEN_APPLE)));
    public static final Item f_42437_ = register("enchanted_golden_apple", new EnchantedGoldenAppleItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41489_(Foods.f_38829_)));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    /**
     * This is a plain Item here, without the empty-bucket crafting remainder and drinking
     * behaviour it has in Minecraft.
     */
    public static final Item f_42455_ = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42522_ = register("compass", new Item(new Item.Properties()));
    public static final Item f_42542_ = register("magma_cream", new Item(new Item.Properties()));
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42585_ = register("blaze_rod", new Item(new Item.Properties()));
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42591_ = register("spider_eye", new Item(new Item.Properties()));
    public static final Item f_42593_ = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42675_ = register("poisonous_potato", new Item(new Item.Properties()));
    public static final Item f_42686_ = register("nether_star", new SimpleFoiledItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42695_ = register("prismarine_shard", new Item(new Item.Properties()));
    public static final Item f_42696_ = register("prismarine_crystals", new Item(new Item.Properties()));
    public static final Item f_42714_ = register("phantom_membrane", new Item(new Item.Properties()));
    public static final Item f_42718_ = register("suspicious_stew", new Item(new Item.Properties().m_41487_(1)));
    /**
     * Unlike Minecraft, no glass bottle is set as this item's crafting remainder.
     */
    public static final Item f_42735_ = register("dragon_breath", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42736_ = register("splash_potion", new SplashPotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new LingeringPotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties().m_41503_(336)));
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42748_ = register("shulker_shell", new Item(new Item.Properties()));

    private static Item register(String path, Item item) {
        return Registry.register(BuiltInRegistries.f_257033_, new ResourceLocation("minecraft", path), item);
    }
}
