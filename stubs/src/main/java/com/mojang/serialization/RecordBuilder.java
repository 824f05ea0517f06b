// Stand-in for DataFixerUpper's com.mojang.serialization.RecordBuilder.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the fields of a map while encoding. */
public interface RecordBuilder<T> {
    RecordBuilder<T> add(DataResult<T> key, DataResult<T> value);
    RecordBuilder<T> add(String key, DataResult<T> value);
    DataResult<T> build(T prefix);

    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private DataResult<Map<T, T>> fields = DataResult.success(new LinkedHashMap<>());

        public MapBuilder(DynamicOps<T> ops) { this.ops = ops; }

        @Override
        public RecordBuilder<T> add(DataResult<T> key, DataResult<T> value) {
            fields = fields.apply2((map, field) -> {
                map.put(field.getFirst(), field.getSecond());
                return map;
            }, key.apply2(Pair::of, value));
            return this;
        }

        @Override
        public RecordBuilder<T> add(String key, DataResult<T> value) { return add(DataResult.success(ops.createString(key)), value); }

        /**
         * build keeps the collected fields, so a second build merges them again; DataFixerUpper's
         * builder starts empty after each build.
         */
        @Override
        public DataResult<T> build(T prefix) { return fields.flatMap(map -> ops.mergeToMap(prefix, map)); }
    }
}
