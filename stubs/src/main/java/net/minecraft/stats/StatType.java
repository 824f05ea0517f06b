// Stand-in for Minecraft's net.minecraft.stats.StatType.
package net.minecraft.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

/** A kind of statistic over one registry (blocks mined, items crafted...), with one {@link Stat} per value. */
public class StatType<T> {
    private final Registry<T> registry;
    private final Map<T, Stat<T>> stats = new ConcurrentHashMap<>();

    StatType(Registry<T> registry) {
        this.registry = registry;
    }

    public Registry<T> getRegistry() {
        return registry;
    }

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
    }
}
