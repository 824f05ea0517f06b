// Stand-in for DataFixerUpper's com.mojang.serialization.MapLike.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.stream.Stream;

/** Read access to a map-shaped value. */
public interface MapLike<T> {
    /** The value under {@code key}, or null. */
    T get(String key);

    Stream<Pair<T, T>> entries();
}
