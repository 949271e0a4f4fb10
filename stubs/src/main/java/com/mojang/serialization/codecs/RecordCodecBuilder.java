// Stand-in for DataFixerUpper (not served here).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.Codec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {

    /**
     * Calls the builder once and returns a codec with no encode or decode logic, where
     * DataFixerUpper's codec decodes the fields and passes them to the constructor.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        builder.apply(new Instance<>());
        return new Codec<>() {};
    }

    public static final class Mu<O> {}

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(); }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>();
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                    RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>();
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                          RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                                                          RecordCodecBuilder<O, E> e) {
            return new P5<>();
        }
    }

    public static final class P1<O, A> {
        /**
         * The constructor function is ignored here and in the other apply methods.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> ctor) {
            return new RecordCodecBuilder<>();
        }
    }

    public static final class P3<O, A, B, C> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<A, B, C, O> ctor) {
            return new RecordCodecBuilder<>();
        }
    }

    public static final class P4<O, A, B, C, D> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> ctor) {
            return new RecordCodecBuilder<>();
        }
    }

    public static final class P5<O, A, B, C, D, E> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> ctor) {
            return new RecordCodecBuilder<>();
        }
    }
}
