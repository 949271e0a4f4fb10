// Stand-in for DataFixerUpper (not served here).
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
    Codec<Boolean> BOOL = new Codec<>() {};
    Codec<Float> FLOAT = new Codec<>() {};
    Codec<Long> LONG = new Codec<>() {};
    Codec<String> STRING = new Codec<>() {};

    /**
     * Returns an empty codec; DataFixerUpper's reads and writes the named field.
     */
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(); }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>();
    }

    default Codec<List<A>> listOf() { return new Codec<>() {}; }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new Codec<>() {};
    }
}
