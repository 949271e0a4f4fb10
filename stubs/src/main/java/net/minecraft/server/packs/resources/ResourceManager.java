// Stand-in for Minecraft (not served here).
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private static ResourceManager classPath;
    private final Map<ResourceLocation, Resource> resources = new TreeMap<>();

    private ResourceManager() {
        try {
            for (URL root : Collections.list(ResourceManager.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    String base = root.toString().substring(0, root.toString().indexOf("!/") + 2);
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (!entry.isDirectory()) add(entry.getName(), new URL(base + entry.getName()));
                    }
                } else {
                    Path dir = Paths.get(root.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(dir.resolve("assets"))) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            add(dir.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) { throw new IllegalStateException(e); }
    }

    private void add(String name, URL url) {
        String[] parts = name.split("/", 3);
        if (parts.length == 3 && parts[0].equals("assets")) {
            ResourceLocation id = ResourceLocation.tryParse(parts[1] + ":" + parts[2]);
            // Duplicate ids keep the first class-loader root found; in Minecraft the
            // highest-priority pack wins.
            if (id != null) resources.putIfAbsent(id, new Resource(url));
        }
    }

    /**
     * Built once from classpath assets folders; Minecraft builds its manager from the enabled
     * resource packs.
     */
    public static synchronized ResourceManager classPath() {
        if (classPath == null) classPath = new ResourceManager();
        return classPath;
    }

    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        resources.forEach((id, resource) -> {
            if (id.getPath().startsWith(folder + "/") && filter.test(id)) found.put(id, resource);
        });
        return found;
    }

    public Optional<Resource> getResource(ResourceLocation id) { return Optional.ofNullable(resources.get(id)); }
}
