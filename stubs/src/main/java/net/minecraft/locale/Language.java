// Stand-in for Minecraft (not served here).
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Only en_us entries are loaded here, whatever language is chosen, unlike the Minecraft
     * client, which loads the selected locale over en_us.
     */
    private Language() {
        ResourceManager.classPath().listResources("lang", id -> id.getPath().equals("lang/en_us.json"))
                .values().forEach(resource -> {
                    try (Reader reader = resource.openAsReader()) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    } catch (IOException e) { throw new UncheckedIOException(e); }
                });
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
