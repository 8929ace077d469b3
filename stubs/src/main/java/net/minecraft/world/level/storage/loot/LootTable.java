// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Reads the loot table JSON directly each time it rolls, and handles only a few entry types, one
 * function and a few conditions; other parts are skipped or treated as passing.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, new JsonObject());

    private final LootDataManager manager;
    private final JsonObject json;

    LootTable(LootDataManager manager, JsonObject json) {
        this.manager = manager;
        this.json = json;
    }

    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        RandomSource random = params.getLevel().f_46441_;
        for (JsonElement p : array(json, "pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, params, random)) continue;
            int rolls = intValue(pool.get("rolls"), random, 1)
                    + (int) Math.floor(floatValue(pool.get("bonus_rolls"), random, 0) * params.getLuck());
            for (int i = 0; i < rolls; i++) roll(pool, params, random, out);
        }
        return out;
    }

    private void roll(JsonObject pool, LootParams params, RandomSource random, List<ItemStack> out) {
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonElement e : array(pool, "entries")) expand(e.getAsJsonObject(), params, random, candidates);
        int total = 0;
        for (JsonObject c : candidates) total += weight(c, params);
        if (total <= 0) return;
        int pick = random.m_188503_(total);
        for (JsonObject c : candidates) {
            pick -= weight(c, params);
            if (pick < 0) { create(c, params, random, out); return; }
        }
    }

    private void expand(JsonObject entry, LootParams params, RandomSource random, List<JsonObject> out) {
        if (!conditions(entry, params, random)) return;
        String type = type(entry);
        if (type.equals("alternatives")) {
            for (JsonElement c : array(entry, "children")) {
                if (conditions(c.getAsJsonObject(), params, random)) { expand(c.getAsJsonObject(), params, random, out); return; }
            }
        } else if (type.equals("group") || type.equals("sequence")) {
            for (JsonElement c : array(entry, "children")) expand(c.getAsJsonObject(), params, random, out);
        } else {
            out.add(entry);
        }
    }

    private static int weight(JsonObject entry, LootParams params) {
        int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
        int quality = entry.has("quality") ? entry.get("quality").getAsInt() : 0;
        return Math.max((int) Math.floor(weight + quality * params.getLuck()), 0);
    }

    private void create(JsonObject entry, LootParams params, RandomSource random, List<ItemStack> out) {
        String type = type(entry);
        String name = entry.has("name") ? entry.get("name").getAsString() : "";
        List<ItemStack> made = new ArrayList<>();
        switch (type) {
            case "item" -> {
                Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(name));
                if (item != null) made.add(new ItemStack(item, 1));
            }
            case "tag" -> {
                List<Item> items = new ArrayList<>();
                BuiltInRegistries.ITEM.m_203431_(TagKey.m_203882_(Registries.ITEM, new ResourceLocation(name)))
                        .ifPresent(set -> { for (Holder<Item> h : set) items.add(h.m_203334_()); });
                boolean expand = entry.has("expand") && entry.get("expand").getAsBoolean();
                if (expand && !items.isEmpty()) made.add(new ItemStack(items.get(random.m_188503_(items.size())), 1));
                else if (!expand) for (Item i : items) made.add(new ItemStack(i, 1));
            }
            case "loot_table" -> {
                if (manager != null) made.addAll(manager.m_278676_(new ResourceLocation(name)).m_287195_(params));
            }
            // Other entry types, dynamic ones included, add nothing here.
            default -> { }
        }
        for (ItemStack stack : made) {
            // Applies only set_count and skips all other functions, unlike Minecraft.
            for (JsonElement f : array(entry, "functions")) {
                JsonObject fn = f.getAsJsonObject();
                if (type(fn).equals("set_count") && conditions(fn, params, random)) {
                    int n = intValue(fn.get("count"), random, 1);
                    boolean add = fn.has("add") && fn.get("add").getAsBoolean();
                    stack.m_41764_(add ? stack.m_41613_() + n : n);
                }
            }
            if (!stack.m_41619_()) out.add(stack);
        }
    }

    private static boolean conditions(JsonObject obj, LootParams params, RandomSource random) {
        for (JsonElement c : array(obj, "conditions")) {
            JsonObject cond = c.getAsJsonObject();
            String type = type(cond.has("condition") ? cond.get("condition").getAsString() : "");
            boolean ok = switch (type) {
                // Does not count looting here, whereas Minecraft raises the chance for each
                // looting level.
                case "random_chance", "random_chance_with_looting" -> random.m_188501_() < cond.get("chance").getAsFloat();
                case "killed_by_player" -> params.hasParam(LootContextParams.LAST_DAMAGE_PLAYER);
                // Any other condition passes here, whereas Minecraft evaluates it.
                default -> true;
            };
            if (!ok) return false;
        }
        return true;
    }

    private static JsonArray array(JsonObject obj, String key) {
        return obj.has(key) && obj.get(key).isJsonArray() ? obj.getAsJsonArray(key) : new JsonArray();
    }

    private static String type(JsonObject obj) { return type(obj.has("type") ? obj.get("type").getAsString() : ""); }

    private static String type(String raw) { return raw.startsWith("minecraft:") ? raw.substring(10) : raw; }

    private static float floatValue(JsonElement e, RandomSource random, float fallback) {
        if (e == null) return fallback;
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        String type = o.has("type") ? type(o.get("type").getAsString()) : "uniform";
        return switch (type) {
            case "constant" -> o.get("value").getAsFloat();
            case "binomial" -> {
                int n = intValue(o.get("n"), random, 0), k = 0;
                float p = floatValue(o.get("p"), random, 0);
                for (int i = 0; i < n; i++) if (random.m_188501_() < p) k++;
                yield k;
            }
            default -> {
                float min = floatValue(o.get("min"), random, 0), max = floatValue(o.get("max"), random, 0);
                yield min + random.m_188501_() * (max - min);
            }
        };
    }

    private static int intValue(JsonElement e, RandomSource random, int fallback) {
        if (e == null) return fallback;
        if (e.isJsonObject() && (!e.getAsJsonObject().has("type") || type(e.getAsJsonObject().get("type").getAsString()).equals("uniform"))) {
            int min = (int) Math.floor(floatValue(e.getAsJsonObject().get("min"), random, 0));
            int max = (int) Math.floor(floatValue(e.getAsJsonObject().get("max"), random, 0));
            return max <= min ? min : min + random.m_188503_(max - min + 1);
        }
        return Math.round(floatValue(e, random, fallback));
    }
}
