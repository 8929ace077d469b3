/*
 * Builds trades with monsters: it decides which living entities may trade, keeps a per-player
 * cooldown in persistent data, and opens MonsterTradeMenu with a list of rewards. Rewards come
 * from the target's loot table in two ways. The table's JSON file is scanned for item, tag and
 * nested-table entries, and the table is also rolled at runtime. Both feed one insertion-ordered
 * map that is keyed by stack content and capped at MAX_TRADE_OPTIONS. If that map stays empty, or
 * the level is not a ServerLevel, a fixed list chosen from the entity type's registry path is used
 * instead. The cooldown only takes effect when markTrade is called after a trade, because
 * canTrade(Player) and getRemainingCooldown read the tick that markTrade stores.
 */
package com.dratemex.secretalchemy.monster;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dratemex.secretalchemy.menu.MonsterTradeMenu;
import com.dratemex.secretalchemy.registry.ModEffects;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModMysteryItems;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.network.NetworkHooks;

public final class MonsterTradeManager {
    private static final String TAG_TRADE_CD = "secretalchemy_monster_trade_cd";
    /**
     * 12 * 20 = 240 ticks, which is 12 seconds at the game's 20 ticks per second.
     */
    private static final long TRADE_COOLDOWN_TICKS = 12 * 20;
    /**
     * Hard cap on runtime loot rolls per trade, so a table that keeps producing the same drops
     * cannot loop for long.
     */
    private static final int MAX_LOOT_SAMPLES = 512;
    /**
     * Upper bound on distinct reward stacks. It is enforced in addUniqueStack, and it also stops
     * runtime sampling early.
     */
    private static final int MAX_TRADE_OPTIONS = 32;
    /**
     * Shared recursion limit for JSON nesting and nested loot-table references.
     */
    private static final int MAX_JSON_DEPTH = 32;

    private MonsterTradeManager() {
    }

    /**
     * Rejects null, players and Animal instances; every other living entity passes.
     */
    public static boolean canTrade(LivingEntity target) {
        if (target == null) return false;
        if (target instanceof Player) return false;
        if (target instanceof Animal) return false;
        if (target instanceof TamableAnimal tame) {
            if (tame.m_21824_()) return false;
        }
        return true;
    }

    /**
     * With no stored tick the player may trade at once. Otherwise at least 240 ticks must have
     * passed, so a trade at 1000 blocks trades until the level reads 1240.
     */
    public static boolean canTrade(Player player) {
        long now = player.m_9236_().m_46467_();
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(TAG_TRADE_CD)) {
            return true;
        }
        long last = data.m_128454_(TAG_TRADE_CD);
        return now - last >= TRADE_COOLDOWN_TICKS;
    }

    /**
     * Returns what is left of the 240-tick window, clamped at zero. For example, last = 1000 and
     * now = 1100 gives 140, while now = 1300 gives -60, which is clamped to 0.
     */
    public static long getRemainingCooldown(Player player) {
        long now = player.m_9236_().m_46467_();
        long last = player.getPersistentData().m_128454_(TAG_TRADE_CD);
        long remaining = TRADE_COOLDOWN_TICKS - (now - last);
        return Math.max(0L, remaining);
    }

    /**
     * Stores the level's current time under the cooldown key, and both cooldown checks measure
     * from that value.
     */
    public static void markTrade(Player player) {
        player.getPersistentData().m_128356_(TAG_TRADE_CD, player.m_9236_().m_46467_());
    }

    /**
     * Convenience overload with no player, so runtime loot sampling passes 0 to m_287239_ instead
     * of a player-derived value.
     */
    public static TradeResult createTrade(LivingEntity target, RandomSource random) {
        return createTrade(target, null, random);
    }

    /**
     * The cost is always a fresh currency stack, built independently of the target. The rewards
     * depend on the target's loot table.
     */
    public static TradeResult createTrade(LivingEntity target, Player player, RandomSource random) {
        ItemStack cost = createCurrency();
        List<ItemStack> rewards = createTradeRewards(target, player, random);
        return new TradeResult(cost, rewards);
    }

    public static void openTradeMenu(ServerPlayer player, LivingEntity target) {
        if (player == null || target == null) return;
        // The menu opens only while m_21023_ reports the CHARM effect on the player, and only for
        // a target that canTrade accepts.
        if (!player.m_21023_(ModEffects.CHARM.get())) return;
        if (!canTrade(target)) return;

        List<ItemStack> rewards;
        // Any failure while building rewards is swallowed, and the menu still opens, with an empty
        // reward list.
        try {
            TradeResult trade = createTrade(target, player, player.m_217043_());
            rewards = copyRewards(trade.rewards());
        } catch (Throwable ignored) {
            rewards = List.of();
        }
        // The lambdas below need an effectively final reference, but rewards is assigned in two
        // branches.
        final List<ItemStack> finalRewards = rewards;
        player.m_6915_();

        NetworkHooks.openScreen(
                player,
                new SimpleMenuProvider(
                        (id, inv, pl) -> new MonsterTradeMenu(id, inv, finalRewards, target.m_19879_()),
                        Component.m_237113_("交易")
                ),
                buf -> {
                    // The buffer layout is reward count, each stack, then the target's id. The
                    // menu's client side has to read the fields back in that order.
                    buf.m_130130_(finalRewards.size());
                    for (ItemStack stack : finalRewards) {
                        buf.m_130055_(stack);
                    }
                    buf.m_130130_(target.m_19879_());
                }
        );
    }

    public static ItemStack createCurrency() {
        return new ItemStack(ModMysteryItems.MYSTERY_POTION.get());
    }

    /**
     * Each loot source is wrapped separately, so a failing JSON scan does not stop runtime
     * sampling. The JSON items come first in the LinkedHashMap, so they lead the reward order.
     */
    private static List<ItemStack> createTradeRewards(LivingEntity target, Player player, RandomSource random) {
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            Map<String, ItemStack> unique = new LinkedHashMap<>();
            ResourceLocation lootTableId = target.m_5743_();
            if (lootTableId != null) {
                try {
                    collectLootTableItems(serverLevel, lootTableId, unique, new HashSet<>(), 0);
                } catch (Throwable ignored) {
                }
                try {
                    sampleRuntimeLoot(serverLevel, target, player, unique);
                } catch (Throwable ignored) {
                }
            }
            // This extra stack goes through addUniqueStack, so it is dropped if the map already
            // holds MAX_TRADE_OPTIONS entries.
            if (target.m_6095_() == EntityType.f_217015_) {
                addUniqueStack(unique, new ItemStack(ModItems.ECHO_CORE.get()));
            }
            // An entity with no loot table, or with a table that yields nothing, falls back to the
            // hard-coded list.
            if (unique.isEmpty()) {
                return fallbackRewards(target, random);
            }
            return copyRewards(new ArrayList<>(unique.values()));
        }
        return fallbackRewards(target, random);
    }

    /**
     * The visited set stops reference cycles between tables, because a table already seen makes
     * add return false. The depth cap limits long chains.
     */
    private static void collectLootTableItems(ServerLevel serverLevel, ResourceLocation lootTableId, Map<String, ItemStack> unique, Set<ResourceLocation> visited, int depth) {
        if (lootTableId == null || depth > MAX_JSON_DEPTH || !visited.add(lootTableId)) {
            return;
        }

        // Turns a table id into the path of its data file. For example, minecraft:entities/zombie
        // becomes minecraft:loot_tables/entities/zombie.json.
        ResourceLocation jsonId = new ResourceLocation(
                lootTableId.m_135827_(),
                "loot_tables/" + lootTableId.m_135815_() + ".json"
        );

        try {
            Optional<Resource> resourceOpt = serverLevel.m_7654_().m_177941_().m_213713_(jsonId);
            // A table with no JSON file, such as one not backed by a data file, simply contributes
            // nothing here.
            if (resourceOpt.isEmpty()) {
                return;
            }
            try (InputStream stream = resourceOpt.get().m_215507_(); InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                collectFromLootElement(serverLevel, root, unique, visited, depth + 1);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Walks the whole JSON tree, not just the entries lists. Every object is tested for a
     * type/name pair, so entries nested inside pools, children or alternatives are all reached.
     * Depth rises by one per array or object step, so a deeply nested table is cut off at depth
     * 32.
     */
    private static void collectFromLootElement(ServerLevel serverLevel, JsonElement element, Map<String, ItemStack> unique, Set<ResourceLocation> visited, int depth) {
        if (element == null || element.isJsonNull() || depth > MAX_JSON_DEPTH) {
            return;
        }

        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement child : array) {
                collectFromLootElement(serverLevel, child, unique, visited, depth + 1);
            }
            return;
        }

        if (!element.isJsonObject()) {
            return;
        }

        JsonObject obj = element.getAsJsonObject();
        String type = getString(obj, "type");
        String name = getString(obj, "name");

        if (!type.isEmpty()) {
            // Matches both namespaced types such as minecraft:item and bare types. An object with
            // an empty or unknown type is skipped here, but its children are still walked below.
            if (type.endsWith(":item") || "item".equals(type)) {
                addItemFromName(name, unique);
            } else if (type.endsWith(":tag") || "tag".equals(type)) {
                addTaggedItems(name, unique);
            } else if (type.endsWith(":loot_table") || "loot_table".equals(type)) {
                ResourceLocation nested = parseResourceLocation(name);
                if (nested != null) {
                    // Passes depth + 1, and collectLootTableItems adds another one when it parses
                    // the file. A nested table therefore costs two levels of the shared budget.
                    collectLootTableItems(serverLevel, nested, unique, visited, depth + 1);
                }
            }
        }

        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            JsonElement child = entry.getValue();
            // Primitive values cannot hold entries, so only objects and arrays are walked further.
            if (child.isJsonObject() || child.isJsonArray()) {
                collectFromLootElement(serverLevel, child, unique, visited, depth + 1);
            }
        }
    }

    /**
     * A name that fails to parse, or that is missing from the item registry, is ignored silently.
     */
    private static void addItemFromName(String name, Map<String, ItemStack> unique) {
        ResourceLocation id = parseResourceLocation(name);
        if (id == null) {
            return;
        }
        BuiltInRegistries.f_257033_.m_6612_(id)
                .ifPresent(item -> addUniqueStack(unique, new ItemStack(item)));
    }

    private static void addTaggedItems(String name, Map<String, ItemStack> unique) {
        // Tag names in loot JSON may carry a leading #, which is stripped before parsing, for
        // example #minecraft:arrows becomes minecraft:arrows.
        ResourceLocation tagId = parseResourceLocation(name.startsWith("#") ? name.substring(1) : name);
        if (tagId == null) {
            return;
        }
        try {
            TagKey<Item> tagKey = TagKey.m_203882_(Registries.f_256913_, tagId);
            // Adds every item in the tag, subject to the cap on distinct stacks.
            BuiltInRegistries.f_257033_.m_203431_(tagKey).ifPresent(named -> {
                for (Holder<Item> holder : named) {
                    addUniqueStack(unique, new ItemStack(holder.m_203334_()));
                }
            });
        } catch (Throwable ignored) {
        }
    }

    private static void sampleRuntimeLoot(ServerLevel serverLevel, LivingEntity target, Player player, Map<String, ItemStack> unique) {
        ResourceLocation lootTableId = target.m_5743_();
        if (lootTableId == null) {
            return;
        }

        // The live table is rolled with the target's position, the target itself and a damage
        // source from the level. This lets conditions that test these inputs pass during sampling.
        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(lootTableId);
        LootParams params = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81460_, target.m_20182_())
                .m_287286_(LootContextParams.f_81455_, target)
                .m_287286_(LootContextParams.f_81457_, serverLevel.m_269111_().m_269425_())
                .m_287239_(player != null ? player.m_36336_() : 0)
                .m_287235_(LootContextParamSets.f_81415_);

        // Roll the table repeatedly until enough options are found or rolls stop yielding new stacks
        int attempts = 0;
        int idleAttempts = 0;
        // Sampling stops at 512 rolls, at 32 distinct stacks, or after 32 rolls in a row that add
        // nothing new. For example, a table that can only ever drop two items ends after about 33
        // rolls.
        while (attempts < MAX_LOOT_SAMPLES && unique.size() < MAX_TRADE_OPTIONS && idleAttempts < MAX_TRADE_OPTIONS) {
            attempts++;
            int before = unique.size();
            for (ItemStack stack : lootTable.m_287195_(params)) {
                addUniqueStack(unique, stack);
                if (unique.size() >= MAX_TRADE_OPTIONS) {
                    break;
                }
            }
            // Only a roll that grows the map resets the idle counter, so repeated drops count as
            // idle.
            if (unique.size() == before) {
                idleAttempts++;
            } else {
                idleAttempts = 0;
            }
        }
    }

    /**
     * Rules are substring tests on the registry path, and they are not exclusive. A cave_spider
     * path matches spider and adds two stacks, and several rules can add to the same result.
     */
    private static List<ItemStack> fallbackRewards(LivingEntity target, RandomSource random) {
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
        // A type with no registry key gets an empty path, which matches no rule and ends in the
        // default stack below.
        String path = key == null ? "" : key.m_135815_();
        List<ItemStack> result = new ArrayList<>();

        if (path.contains("zombie") || path.contains("husk") || path.contains("drowned") || path.contains("zombified_piglin")) {
            result.add(new ItemStack(Items.f_42583_, 1));
        }
        if (path.contains("skeleton") || path.contains("stray")) {
            result.add(new ItemStack(Items.f_42500_, 1));
            result.add(new ItemStack(Items.f_42412_, 1));
        }
        if (path.contains("wither_skeleton")) {
            result.add(new ItemStack(Items.f_42679_, 1));
        }
        if (path.contains("spider")) {
            result.add(new ItemStack(Items.f_42401_, 1));
            result.add(new ItemStack(Items.f_42591_, 1));
        }
        if (path.contains("creeper")) {
            result.add(new ItemStack(Items.f_42403_, 1));
        }
        if (path.contains("blaze")) {
            result.add(new ItemStack(Items.f_42585_, 1));
        }
        if (path.contains("enderman")) {
            result.add(new ItemStack(Items.f_42584_, 1));
        }
        if (path.contains("witch")) {
            result.add(new ItemStack(Items.f_42451_, 1));
            result.add(new ItemStack(Items.f_42525_, 1));
        }
        if (path.contains("guardian")) {
            result.add(new ItemStack(Items.f_42695_, 1));
            result.add(new ItemStack(Items.f_42696_, 1));
        }
        if (path.contains("slime")) {
            result.add(new ItemStack(Items.f_42518_, 1));
        }
        if (path.contains("magma_cube")) {
            result.add(new ItemStack(Items.f_42542_, 1));
        }
        if (path.contains("phantom")) {
            result.add(new ItemStack(Items.f_42714_, 1));
        }
        if (path.contains("piglin")) {
            result.add(new ItemStack(Items.f_42417_, 1));
        }
        if (path.contains("shulker")) {
            result.add(new ItemStack(Items.f_42748_, 1));
        }
        if (path.contains("silverfish") || path.contains("endermite")) {
            result.add(new ItemStack(Items.f_41905_, 1));
        }
        if (path.contains("illager") || path.contains("vindicator") || path.contains("evoker") || path.contains("pillager") || path.contains("ravager")) {
            result.add(new ItemStack(Items.f_42616_, 1));
        }
        if (path.contains("witherskeleton")) {
            result.add(new ItemStack(Items.f_42679_, 1));
        }
        if (path.contains("iron_golem")) {
            result.add(new ItemStack(Items.f_42416_, 1));
        }

        // Guarantees at least one reward, so the fallback list is never empty.
        if (result.isEmpty()) {
            result.add(new ItemStack(Items.f_42583_, 1));
        }

        return result;
    }

    /**
     * Stacks are normalised to a count of 1 before keying, so stacks that differ only in count
     * collapse into one entry. putIfAbsent keeps the first stack seen for each key.
     */
    private static void addUniqueStack(Map<String, ItemStack> unique, ItemStack stack) {
        if (stack == null || stack.m_41619_() || unique.size() >= MAX_TRADE_OPTIONS) {
            return;
        }
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(1);
        unique.putIfAbsent(stackKey(copy), copy);
    }

    private static String getString(JsonObject obj, String key) {
        // Returns an empty string for a missing or non-primitive value, so callers test isEmpty
        // rather than null.
        return obj.has(key) && obj.get(key).isJsonPrimitive() ? obj.get(key).getAsString() : "";
    }

    /**
     * Returns null for null or blank input, and every caller treats a null result as "skip this
     * entry".
     */
    private static ResourceLocation parseResourceLocation(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }
        String value = raw.startsWith("#") ? raw.substring(1) : raw;
        return ResourceLocation.m_135820_(value);
    }

    /**
     * Skips empty or null stacks and gives each kept stack a count of 1. The list returned is new,
     * so later changes to it do not touch the caller's list.
     */
    private static List<ItemStack> copyRewards(List<ItemStack> rewards) {
        List<ItemStack> copies = new ArrayList<>(rewards.size());
        for (ItemStack stack : rewards) {
            if (stack != null && !stack.m_41619_()) {
                ItemStack copy = stack.m_41777_();
                copy.m_41764_(1);
                copies.add(copy);
            }
        }
        return copies;
    }

    /**
     * The key is the text of the CompoundTag that the stack writes into. Two stacks share a key
     * only when that written data matches, which includes the item and any extra tag data.
     */
    private static String stackKey(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        stack.m_41739_(tag);
        return tag.toString();
    }

    /**
     * Pairs the price, one currency stack, with the list of stacks offered for it.
     */
    public record TradeResult(ItemStack cost, List<ItemStack> rewards) {
    }
}
