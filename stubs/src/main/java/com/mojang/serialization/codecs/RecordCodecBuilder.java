// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;

import java.util.function.BiFunction;
import java.util.function.Function;

/** A field group of a record, with its getter. */
@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> codec) {
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    /**
     * This Instance groups only 1, 2, 4, 5, 6 or 8 fields, unlike DataFixerUpper, whose Instance
     * also groups 3 or 7.
     */
    public static final class Instance<O> {
        public <T1> Product<O, Function<T1, O>> group(RecordCodecBuilder<O, T1> t1) {
            return new Product<>((f, v) -> f.apply((T1) v[0]), t1);
        }

        public <T1, T2> Product<O, BiFunction<T1, T2, O>> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1]), t1, t2);
        }

        public <T1, T2, T3, T4> Product<O, Function4<T1, T2, T3, T4, O>> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]), t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Product<O, Function5<T1, T2, T3, T4, T5, O>> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                RecordCodecBuilder<O, T5> t5) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]),
                    t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6> Product<O, Function6<T1, T2, T3, T4, T5, T6, O>> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]),
                    t1, t2, t3, t4, t5, t6);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Product<O, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O>> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5],
                    (T7) v[6], (T8) v[7]), t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }

    /** Field groups waiting for the record's constructor {@code F}. */
    public record Product<O, F>(BiFunction<F, Object[], O> call, RecordCodecBuilder<O, ?>... fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F function) {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                    DataResult<Object[]> values = DataResult.success(new Object[fields.length]);
                    for (int k = 0; k < fields.length; k++) {
                        int i = k;
                        values = values.apply2((v, value) -> {
                            v[i] = value;
                            return v;
                        }, fields[k].codec.decode(ops, input));
                    }
                    return values.map(v -> call.apply(function, v));
                }

                @Override
                public <T> RecordBuilder<T> encode(O value, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    for (RecordCodecBuilder<O, Object> field : (RecordCodecBuilder<O, Object>[]) fields) {
                        prefix = field.codec.encode(field.getter.apply(value), ops, prefix);
                    }
                    return prefix;
                }
            });
        }
    }
}
