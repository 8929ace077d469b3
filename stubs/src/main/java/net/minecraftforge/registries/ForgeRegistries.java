// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = view("block");
    public static final IForgeRegistry<Item> ITEMS = view("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = view("mob_effect");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = view("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = view("menu");

    // Vanilla registry by its registry id ("minecraft:item" ...), in the order the game fires their registration.
    public static Registry<?> vanilla(String name) {
        return switch (name) {
            case "minecraft:mob_effect" -> BuiltInRegistries.MOB_EFFECT;
            case "minecraft:block" -> BuiltInRegistries.BLOCK;
            case "minecraft:entity_type" -> BuiltInRegistries.f_256780_;
            case "minecraft:item" -> BuiltInRegistries.f_257033_;
            case "minecraft:potion" -> BuiltInRegistries.f_256980_;
            case "minecraft:block_entity_type" -> BuiltInRegistries.BLOCK_ENTITY_TYPE;
            case "minecraft:menu" -> BuiltInRegistries.MENU;
            case "minecraft:attribute" -> BuiltInRegistries.ATTRIBUTE;
            case "minecraft:creative_mode_tab" -> BuiltInRegistries.CREATIVE_MODE_TAB;
            default -> throw new IllegalArgumentException("Unknown registry " + name);
        };
    }

    public static final List<String> ORDER = List.of("minecraft:mob_effect", "minecraft:block", "minecraft:entity_type",
            "minecraft:item", "minecraft:potion", "minecraft:block_entity_type", "minecraft:menu", "minecraft:attribute", "minecraft:creative_mode_tab");

    private static <V> IForgeRegistry<V> view(String path) {
        ResourceLocation name = new ResourceLocation("minecraft", path);
        // Only the name is available, where Forge's registries also look up and iterate their
        // entries.
        return () -> name;
    }
}
