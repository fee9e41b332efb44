// Stand-in for DataFixerUpper: builds an object codec from named fields and a constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * group exists only for 2, 3, 4, 6, 11, 13 and 15 fields, whereas DataFixerUpper offers
         * every count from 1 to 16.
         */
        public <A, B> P<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P<>((f, v) -> f.apply((A) v[0], (B) v[1]), a, b);
        }

        public <A, B, C> P<O, Function3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P<>((f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c);
        }

        public <A, B, C, D> P<O, Function4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P<>((f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d);
        }

        public <A, B, C, D, E, G> P<O, Function6<A, B, C, D, E, G, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) {
            return new P<>((f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]), a, b, c, d, e, g);
        }

        public <A, B, C, D, E, G, H, I, J, K, L> P<O, Function11<A, B, C, D, E, G, H, I, J, K, L, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l) {
            return new P<>((f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5], (H) v[6], (I) v[7], (J) v[8], (K) v[9], (L) v[10]), a, b, c, d, e, g, h, i, j, k, l);
        }

        public <A, B, C, D, E, G, H, I, J, K, L, M, N> P<O, Function13<A, B, C, D, E, G, H, I, J, K, L, M, N, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l, RecordCodecBuilder<O, M> m, RecordCodecBuilder<O, N> n) {
            return new P<>((f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5], (H) v[6], (I) v[7], (J) v[8], (K) v[9], (L) v[10], (M) v[11], (N) v[12]), a, b, c, d, e, g, h, i, j, k, l, m, n);
        }

        public <A, B, C, D, E, G, H, I, J, K, L, M, N, Q, S> P<O, Function15<A, B, C, D, E, G, H, I, J, K, L, M, N, Q, S, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k, RecordCodecBuilder<O, L> l, RecordCodecBuilder<O, M> m, RecordCodecBuilder<O, N> n, RecordCodecBuilder<O, Q> q, RecordCodecBuilder<O, S> s) {
            return new P<>((f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5], (H) v[6], (I) v[7], (J) v[8], (K) v[9], (L) v[10], (M) v[11], (N) v[12], (Q) v[13], (S) v[14]), a, b, c, d, e, g, h, i, j, k, l, m, n, q, s);
        }
    }

    /** The grouped fields; apply gives the codec that reads them into the constructor. */
    public static final class P<O, F> {
        private final BiFunction<F, Object[], O> invoker;
        private final RecordCodecBuilder<O, ?>[] fields;

        P(BiFunction<F, Object[], O> invoker, RecordCodecBuilder<O, ?>... fields) {
            this.invoker = invoker;
            this.fields = fields;
        }

        /**
         * Gives the Codec directly, whereas DataFixerUpper's apply returns an App that create
         * turns into a codec.
         */
        public Codec<O> apply(Instance<O> instance, F constructor) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                for (RecordCodecBuilder<O, ?> field : fields) {
                    field.encodeInto(value, json);
                }
                return json;
            }, json -> invoker.apply(constructor, Arrays.stream(fields).map(field -> field.field.decode(json.getAsJsonObject())).toArray()));
        }
    }

    private void encodeInto(O value, JsonObject json) {
        field.encode(getter.apply(value), json);
    }

    /**
     * These are nested here, whereas DataFixerUpper keeps Function3 and the like in
     * com.mojang.datafixers.util.
     */
    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function6<A, B, C, D, E, G, R> {
        R apply(A a, B b, C c, D d, E e, G g);
    }

    public interface Function11<A, B, C, D, E, G, H, I, J, K, L, R> {
        R apply(A a, B b, C c, D d, E e, G g, H h, I i, J j, K k, L l);
    }

    public interface Function13<A, B, C, D, E, G, H, I, J, K, L, M, N, R> {
        R apply(A a, B b, C c, D d, E e, G g, H h, I i, J j, K k, L l, M m, N n);
    }

    public interface Function15<A, B, C, D, E, G, H, I, J, K, L, M, N, Q, S, R> {
        R apply(A a, B b, C c, D d, E e, G g, H h, I i, J j, K k, L l, M m, N n, Q q, S s);
    }
}
