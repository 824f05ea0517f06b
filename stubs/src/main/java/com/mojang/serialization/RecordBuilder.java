// Stand-in for DataFixerUpper's com.mojang.serialization.RecordBuilder.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/** Collects the fields of a map-shaped value while encoding, then merges them into a prefix. */
public interface RecordBuilder<T> {
    DynamicOps<T> ops();

    RecordBuilder<T> add(DataResult<T> key, DataResult<T> value);

    DataResult<T> build(T prefix);

    default RecordBuilder<T> add(String key, DataResult<T> value) {
        return add(DataResult.success(ops().createString(key)), value);
    }

    /** The builder of {@link DynamicOps#mapBuilder()}. */
    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final List<DataResult<Pair<T, T>>> entries = new ArrayList<>();

        public MapBuilder(DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public DynamicOps<T> ops() {
            return ops;
        }

        @Override
        public RecordBuilder<T> add(DataResult<T> key, DataResult<T> value) {
            entries.add(key.flatMap(k -> value.map(v -> Pair.of(k, v))));
            return this;
        }

        @Override
        public DataResult<T> build(T prefix) {
            List<String> errors = entries.stream().flatMap(e -> e.error().stream()).map(DataResult.Error::message)
                    .toList();
            if (!errors.isEmpty()) {
                return DataResult.error(() -> String.join("; ", errors));
            }
            DataResult<T> result =
                    DataResult.success(Objects.equals(prefix, ops.empty()) ? ops.createMap(Stream.empty()) : prefix);
            for (DataResult<Pair<T, T>> entry : entries) {
                Pair<T, T> field = entry.getOrThrow();
                result = result.flatMap(map -> ops.mergeToMap(map, field.getFirst(), field.getSecond()));
            }
            return result;
        }
    }
}
