// Stand-in for Minecraft (not served here).
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.*;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    /**
     * Bad ids throw here; Minecraft's codec returns a decode error instead.
     */
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(ResourceLocation::parse, ResourceLocation::toString);

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    public static ResourceLocation parse(String id) {
        int split = id.indexOf(':');
        // An id like ":x" throws here because its namespace is empty; Minecraft reads it as
        // minecraft:x.
        return split < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, split), id.substring(split + 1));
    }

    public static ResourceLocation tryParse(String id) {
        try {
            return parse(id);
        } catch (IllegalArgumentException e) { return null; }
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    public ResourceLocation withPath(String newPath) { return new ResourceLocation(namespace, newPath); }

    public String toLanguageKey(String prefix) { return prefix + "." + namespace + "." + path.replace('/', '.'); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }

    /**
     * Sorts by the full id text; Minecraft compares paths first, then namespaces.
     */
    @Override
    public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
