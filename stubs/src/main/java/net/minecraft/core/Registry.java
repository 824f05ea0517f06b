// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

import org.jspecify.annotations.Nullable;

/** Maps ids to values and tags to their members. */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable Identifier getKey(T value);

    /** A defaulted registry gives its default for an unknown id. */
    @Nullable T getValue(@Nullable Identifier id);

    Optional<Holder.Reference<T>> get(Identifier id);

    Set<Identifier> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    Holder<T> wrapAsHolder(T value);

    /** Empty for an unknown id, even in a defaulted registry. */
    default Optional<T> getOptional(@Nullable Identifier id) {
        return id == null ? Optional.empty() : get(id).map(Holder::value);
    }

    default boolean containsKey(Identifier id) {
        return get(id).isPresent();
    }

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }
}
