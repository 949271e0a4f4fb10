package net.fentarel.familiarslib.compendium;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** The compendium's species, each with its named colour layers. */
public record CompendiumCatalog(List<Section> sections) {

    public static final CompendiumCatalog EMPTY = new CompendiumCatalog(List.of());

    public record Section(ResourceLocation entityType, List<LayerOptions> layers) {}

    /** A colour layer slot and the translation key of its name. */
    public record LayerOptions(int slot, String nameKey) {}
}
