// Stand-in for Minecraft (not served here).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import org.joml.Vector3f;

public final class ExtraCodecs {
    /**
     * No length check; Minecraft rejects lists not three long.
     */
    public static final Codec<Vector3f> VECTOR3F = Codec.FLOAT.listOf()
            .xmap(l -> new Vector3f(l.get(0), l.get(1), l.get(2)), v -> java.util.List.of(v.x, v.y, v.z));

    private ExtraCodecs() {}
}
