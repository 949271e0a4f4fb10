/*
 * Builds the client's compendium catalog from resource files. A reload listener is registered at
 * client start-up. On each resource reload it reads every JSON file in that folder across all
 * namespaces, turns each file into one section with its layer options, and publishes a new
 * immutable catalog in one assignment. Until the first reload, and whenever no file parses,
 * readers get an empty catalog.
 */
package net.fentarel.familiarslib.client.compendium;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.compendium.CompendiumCatalog;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/**
 * The client's compendium catalog, read on every resource reload from
 * {@code assets/<namespace>/familiar_compendium/*.json}, one species a file:
 * {@code {"entity": "ns:type", "layers": [{"slot": 0, "name": "translation.key"}]}}.
 */
@EventBusSubscriber(modid = "familiarslib", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientCompendium {

    /**
     * Volatile so every reader sees the latest published catalog; reload swaps the whole reference
     * instead of editing it, so a reader never sees a half-built list.
     */
    private static volatile CompendiumCatalog catalog = CompendiumCatalog.EMPTY;

    private ClientCompendium() {}

    /**
     * Returns EMPTY until the first reload has completed.
     */
    public static CompendiumCatalog catalog() {
        return catalog;
    }

    @SubscribeEvent
    public static void registerReloadListener(RegisterClientReloadListenersEvent event) {
        // The cast makes the method reference implement the single-method reload interface the
        // event expects.
        event.registerReloadListener((ResourceManagerReloadListener) ClientCompendium::reload);
    }

    private static void reload(ResourceManager manager) {
        List<CompendiumCatalog.Section> sections = new ArrayList<>();
        // Searches the familiar_compendium folder in every namespace, keeping only paths that end
        // in .json.
        manager.listResources("familiar_compendium", id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            // A broken file loses only its own section.
            try (Reader reader = resource.openAsReader()) {
                // A missing key or wrong JSON type throws a RuntimeException, which the catch
                // below turns into a log line.
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                List<CompendiumCatalog.LayerOptions> layers = new ArrayList<>();
                for (JsonElement element : json.getAsJsonArray("layers")) {
                    JsonObject layer = element.getAsJsonObject();
                    layers.add(new CompendiumCatalog.LayerOptions(layer.get("slot").getAsInt(), layer.get("name").getAsString()));
                }
                // An entity id that does not parse also throws, so that file contributes no
                // section.
                sections.add(new CompendiumCatalog.Section(ResourceLocation.parse(json.get("entity").getAsString()),
                        List.copyOf(layers)));
            } catch (IOException | RuntimeException e) {
                FamiliarsLib.LOGGER.error("Could not read compendium section {}", id, e);
            }
        });
        // Replaces the catalog only after all files are read, with an unmodifiable copy of the
        // sections.
        catalog = new CompendiumCatalog(List.copyOf(sections));
    }
}
