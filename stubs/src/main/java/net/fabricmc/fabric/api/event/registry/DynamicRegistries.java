// Stand-in for Fabric API's net.fabricmc.fabric.api.event.registry.DynamicRegistries.
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Registries whose entries come from data packs. */
public final class DynamicRegistries {
    private static final List<Entry<?>> ENTRIES = new CopyOnWriteArrayList<>();

    public static <T> void registerSynced(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
        ENTRIES.add(new Entry<>(key, codec));
    }

    /** Stand-in glue: every registry so far, in order. */
    public static List<Entry<?>> getDynamicRegistries() {
        return List.copyOf(ENTRIES);
    }

    /** A registry key and its entry codec. */
    public record Entry<T>(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
    }
}
