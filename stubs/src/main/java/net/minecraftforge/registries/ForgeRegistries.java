// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = view("block", () -> BuiltInRegistries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = view("item", () -> BuiltInRegistries.f_257033_);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = view("mob_effect", () -> BuiltInRegistries.MOB_EFFECT);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = view("block_entity_type", () -> BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = view("menu", () -> BuiltInRegistries.MENU);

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
            case "minecraft:creative_mode_tab" -> BuiltInRegistries.CREATIVE_MODE_TAB;
            default -> throw new IllegalArgumentException("Unknown registry " + name);
        };
    }

    public static final List<String> ORDER = List.of("minecraft:mob_effect", "minecraft:block", "minecraft:entity_type",
            "minecraft:item", "minecraft:potion", "minecraft:block_entity_type", "minecraft:menu", "minecraft:creative_mode_tab");

    private static <V> IForgeRegistry<V> view(String path, Supplier<Registry<V>> registry) {
        ResourceLocation name = new ResourceLocation("minecraft", path);
        return new IForgeRegistry<>() {
            public ResourceLocation getRegistryName() { return name; }
            public ResourceLocation getKey(V value) { return registry.get().m_7981_(value); }
            public V getValue(ResourceLocation key) { return registry.get().get(key); }
            public boolean containsKey(ResourceLocation key) { return registry.get().keySet().contains(key); }
            public Collection<V> getValues() { return registry.get().m_123024_().toList(); }
        };
    }
}
