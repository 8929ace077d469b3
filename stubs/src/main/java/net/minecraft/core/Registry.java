// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.core;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Only a duplicate id throws; the game also rejects a value that is already registered and any
     * registration after the registry is frozen, and this stub checks neither.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + registry.key);
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public T get(ResourceLocation id) { return byId.get(id); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return java.util.Collections.unmodifiableSet(byId.keySet()); }

    public Stream<T> m_123024_() { return new ArrayList<>(byId.values()).stream(); }
    public Stream<T> stream() { return m_123024_(); }
    @Override public Iterator<T> iterator() { return java.util.Collections.unmodifiableCollection(byId.values()).iterator(); }

    public void bindTag(TagKey<T> tag, List<T> values) { tags.put(tag, new ArrayList<>(values)); }

    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) {
        // A tag not bound by bindTag is read from ResourceManager.SERVER on every call, with no
        // caching; the game binds tags once when data packs load.
        List<T> values = tags.containsKey(tag) ? tags.get(tag) : loadTag(tag.location(), new LinkedHashSet<>());
        if (values == null) return Optional.empty();
        List<Holder<T>> holders = new ArrayList<>();
        for (T v : values) holders.add(Holder.direct(v));
        return Optional.of(new HolderSet.Named<>(tag, holders));
    }

    private List<T> loadTag(ResourceLocation id, Set<ResourceLocation> visiting) {
        if (!visiting.add(id)) return List.of();
        String dir = "tags/" + key.location().m_135815_() + "s/";
        Optional<Resource> res = ResourceManager.SERVER.m_213713_(new ResourceLocation(id.m_135827_(), dir + id.m_135815_() + ".json"));
        if (res.isEmpty()) return null;
        Set<T> out = new LinkedHashSet<>();
        try (Reader r = new InputStreamReader(res.get().m_215507_(), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (name.startsWith("#")) {
                    List<T> nested = loadTag(new ResourceLocation(name.substring(1)), visiting);
                    if (nested != null) out.addAll(nested);
                } else {
                    // An unknown id is skipped silently, while the game fails to load a tag whose
                    // required entries are missing.
                    T v = byId.get(new ResourceLocation(name));
                    if (v != null) out.add(v);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return new ArrayList<>(out);
    }
}
