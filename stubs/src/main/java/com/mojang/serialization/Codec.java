// Stand-in for DataFixerUpper's com.mojang.serialization.Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Pair;

import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

/** Decodes values from any {@link DynamicOps} format and encodes them back. */
public interface Codec<A> {
    Codec<String> STRING = of(DynamicOps::getStringValue,
            (ops, value, prefix) -> ops.mergeToPrimitive(prefix, ops.createString(value)));
    Codec<Boolean> BOOL = of(DynamicOps::getBooleanValue,
            (ops, value, prefix) -> ops.mergeToPrimitive(prefix, ops.createBoolean(value)));
    Codec<Integer> INT = of((ops, input) -> ops.getNumberValue(input).map(Number::intValue),
            (ops, value, prefix) -> ops.mergeToPrimitive(prefix, ops.createNumeric(value)));

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        // A repeated key makes Collectors.toMap throw IllegalStateException here. DataFixerUpper
        // instead reports a duplicate key as an error result.
        return of((ops, input) -> ops.getMap(input).flatMap(map -> all(map.entries().map(e -> keyCodec.parse(ops, e.getFirst())
                .apply2(Pair::of, elementCodec.parse(ops, e.getSecond()))).toList()))
                .map(entries -> entries.stream().collect(Collectors.toMap(Pair::getFirst, Pair::getSecond))), (ops, map, prefix) -> {
                    RecordBuilder<Object> builder = ops.mapBuilder();
                    map.forEach((k, v) -> builder.add(keyCodec.encodeStart(ops, k), elementCodec.encodeStart(ops, v)));
                    return builder.build(prefix);
                });
    }

    default Codec<List<A>> listOf() {
        return of((ops, input) -> ops.getStream(input).flatMap(stream -> all(stream.map(e -> parse(ops, e)).toList())),
                (ops, list, prefix) -> all(list.stream().map(a -> encodeStart(ops, a)).toList())
                        .flatMap(values -> ops.mergeToList(prefix, values)));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends DataResult<? extends A>> from) {
        return of((ops, input) -> parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s)),
                (ops, value, prefix) -> from.apply(value).flatMap(a -> encode(a, ops, prefix)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> checker) { return flatXmap(checker, checker); }
    default MapCodec<A> fieldOf(String name) { return field(name, null); }

    /** An optional field; the default is left out when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return field(name, defaultValue); }

    /** Stand-in glue: field {@code name}; required without a default. */
    private MapCodec<A> field(String name, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value != null ? parse(ops, value) : defaultValue != null ? DataResult.success(defaultValue)
                        : DataResult.error(() -> "No key " + name + " in " + input);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return Objects.equals(input, defaultValue) ? prefix : prefix.add(name, encodeStart(ops, input));
            }
        };
    }

    /** Fields chosen by the type key beside them, which this codec reads. */
    default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type,
            Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<E> decode(DynamicOps<T> ops, MapLike<T> input) {
                T key = input.get(typeKey);
                return key == null ? DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + input)
                        : parse(ops, key).flatMap(k -> codec.apply(k).decode(ops, input).map(e -> (E) e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> RecordBuilder<T> encode(E input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                A key = type.apply(input);
                return ((MapCodec<E>) codec.apply(key)).encode(input, ops, prefix).add(typeKey, encodeStart(ops, key));
            }
        };
    }

    private static <R> DataResult<List<R>> all(List<DataResult<R>> results) {
        DataResult<List<R>> all = DataResult.success(new ArrayList<>());
        for (DataResult<R> result : results) {
            all = all.apply2((list, value) -> {
                list.add(value);
                return list;
            }, result);
        }
        return all;
    }

    /** Stand-in glue: a codec from format-independent functions. */
    @SuppressWarnings("unchecked")
    private static <A> Codec<A> of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> reader,
            Function3<DynamicOps<Object>, A, Object, DataResult<Object>> writer) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return reader.apply((DynamicOps<Object>) ops, input).map(value -> Pair.of(value, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return (DataResult<T>) writer.apply((DynamicOps<Object>) ops, input, prefix);
            }
        };
    }
}
