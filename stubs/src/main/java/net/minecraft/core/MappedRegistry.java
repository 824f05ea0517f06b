// Stand-in for Minecraft's net.minecraft.core.MappedRegistry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

import org.jspecify.annotations.Nullable;

/** A registry filled in order by {@link #register}; the server binds its tags. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder.Reference<T>>> tags = new HashMap<>();
    @Nullable Identifier defaultKey;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        Holder.Reference<T> reference = new Holder.Reference<>(entryKey, value, new HashSet<>());
        // Silently replaces an existing id or value; the game throws on duplicates and on writes
        // after freezing.
        byId.put(entryKey.identifier(), reference);
        byValue.put(value, reference);
        return reference;
    }

    /** Stand-in glue: makes {@code members} the whole tag. */
    public void bindTag(TagKey<T> tag, List<Holder<T>> members) {
        tags.getOrDefault(tag, List.of()).forEach(reference -> reference.tags().remove(tag));
        tags.put(tag, members.stream().map(holder -> byValue.get(holder.value())).distinct().toList());
        tags.get(tag).forEach(reference -> reference.tags().add(tag));
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public @Nullable Identifier getKey(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        // Unknown values give defaultKey, which stays null unless set; the game's plain
        // MappedRegistry returns null, and only its defaulted registry falls back.
        return reference != null ? reference.key().identifier() : defaultKey;
    }

    @Override
    public @Nullable T getValue(@Nullable Identifier id) {
        return getOptional(id).or(() -> getOptional(defaultKey)).orElse(null);
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byId.values().stream().map(reference -> Map.entry(reference.key(), reference.value()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return Collections.unmodifiableList(tags.getOrDefault(tag, List.of()));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        return reference != null ? reference : Holder.direct(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
