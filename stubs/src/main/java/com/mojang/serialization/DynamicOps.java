// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Reads and writes the values of one data format. */
public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number value);
    T createString(String value);
    T createBoolean(boolean value);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<MapLike<T>> getMap(T input);
    DataResult<T> mergeToList(T list, List<T> values);
    DataResult<T> mergeToMap(T map, Map<T, T> values);

    /** The prefix is always empty here. */
    default DataResult<T> mergeToPrimitive(T prefix, T value) { return DataResult.success(value); }

    default RecordBuilder<T> mapBuilder() { return new RecordBuilder.MapBuilder<>(this); }
}
