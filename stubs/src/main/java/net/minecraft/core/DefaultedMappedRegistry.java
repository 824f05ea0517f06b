// Stand-in for Minecraft's net.minecraft.core.DefaultedMappedRegistry.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A registry whose lookups of unknown ids and values answer with a default entry (air, pig). */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> {
    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = Identifier.withDefaultNamespace(defaultKey);
    }
}
