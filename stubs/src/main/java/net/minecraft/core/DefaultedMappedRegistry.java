// Stand-in for Minecraft's net.minecraft.core.DefaultedMappedRegistry.
package net.minecraft.core;

import net.minecraft.resources.*;

/** A registry that answers unknown ids and values with a default entry. */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> {
    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = Identifier.withDefaultNamespace(defaultKey);
    }
}
