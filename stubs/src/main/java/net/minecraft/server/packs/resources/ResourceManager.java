// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public static final ResourceManager SERVER = new ResourceManager("data");
    public static final ResourceManager CLIENT = new ResourceManager("assets");

    private final String root;

    public ResourceManager(String root) { this.root = root; }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ResourceManager.class.getClassLoader();
    }

    /**
     * Returns the class loader's first match, where Minecraft takes the resource from the highest
     * pack that holds it.
     */
    public Optional<Resource> m_213713_(ResourceLocation location) {
        URL url = loader().getResource(root + "/" + location.m_135827_() + "/" + location.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }

    /**
     * Scans every class path root holding this manager's folder in place of Minecraft's pack
     * stack, so no pack can override another and a file in several roots resolves to whichever the
     * class loader finds first.
     */
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (String file : files()) {
            int slash = file.indexOf('/');
            if (slash <= 0) continue;
            String ns = file.substring(0, slash), rest = file.substring(slash + 1);
            if (!rest.startsWith(path + "/")) continue;
            ResourceLocation id = ResourceLocation.m_135820_(ns + ":" + rest);
            if (id != null && filter.test(id)) m_213713_(id).ifPresent(r -> out.put(id, r));
        }
        return out;
    }

    private Set<String> files() {
        Set<String> out = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> walk = Files.walk(base)) {
                        walk.filter(Files::isRegularFile).forEach(p -> out.add(base.relativize(p).toString().replace('\\', '/')));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        if (!entry.isDirectory() && entry.getName().startsWith(root + "/")) out.add(entry.getName().substring(root.length() + 1));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return out;
    }
}
