// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field group ({@code F}) of a record ({@code O}) with its getter;
 * {@code instance.group(...).apply(instance, constructor)} joins up to 8 groups into the record's codec.
 */
@SuppressWarnings({"unchecked", "varargs"})
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec;
    }

    private <T> RecordBuilder<T> encodeField(O value, DynamicOps<T> ops, RecordBuilder<T> builder) {
        return codec.encode(getter.apply(value), ops, builder);
    }

    /** Takes the field groups in constructor order. */
    public static final class Instance<O> {
        public <T1> Product<O, Function<T1, O>> group(RecordCodecBuilder<O, T1> t1) {
            return new Product<>((f, v) -> f.apply((T1) v[0]), t1);
        }

        public <T1, T2> Product<O, BiFunction<T1, T2, O>> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1]), t1, t2);
        }

        public <T1, T2, T3> Product<O, Function3<T1, T2, T3, O>> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2]), t1, t2, t3);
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

        public <T1, T2, T3, T4, T5, T6, T7> Product<O, Function7<T1, T2, T3, T4, T5, T6, T7, O>> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                RecordCodecBuilder<O, T7> t7) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5],
                    (T7) v[6]), t1, t2, t3, t4, t5, t6, t7);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Product<O, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O>> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new Product<>((f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5],
                    (T7) v[6], (T8) v[7]), t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }

    /** Field groups waiting for the record's constructor, a function ({@code F}) of their values. */
    public static final class Product<O, F> {
        private final BiFunction<F, Object[], O> call;
        private final RecordCodecBuilder<O, ?>[] fields;

        @SafeVarargs
        private Product(BiFunction<F, Object[], O> call, RecordCodecBuilder<O, ?>... fields) {
            this.call = call;
            this.fields = fields;
        }

        /** The record's codec: decodes every group (reporting all failures), then calls the constructor. */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F function) {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                    Object[] values = new Object[fields.length];
                    List<String> errors = new ArrayList<>();
                    for (int k = 0; k < fields.length; k++) {
                        DataResult<?> field = fields[k].codec.decode(ops, input);
                        field.error().ifPresent(e -> errors.add(e.message()));
                        values[k] = field.result().orElse(null);
                    }
                    return errors.isEmpty() ? DataResult.success(call.apply(function, values))
                            : DataResult.error(() -> String.join("; ", errors));
                }

                @Override
                public <T> RecordBuilder<T> encode(O value, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    RecordBuilder<T> builder = prefix;
                    for (RecordCodecBuilder<O, ?> field : fields) {
                        builder = field.encodeField(value, ops, builder);
                    }
                    return builder;
                }
            });
        }
    }
}
