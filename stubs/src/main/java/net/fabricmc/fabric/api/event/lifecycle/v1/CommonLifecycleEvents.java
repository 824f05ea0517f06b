// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.core.RegistryAccess;

/** Events on both sides. */
public final class CommonLifecycleEvents {
    /** Tags were (re)loaded. */
    public static final Event<TagsLoaded> TAGS_LOADED = EventFactory.createArrayBacked(TagsLoaded.class,
            listeners -> (registries, client) -> {
                for (TagsLoaded listener : listeners) listener.onTagsLoaded(registries, client);
            });

    public interface TagsLoaded {
        void onTagsLoaded(RegistryAccess registries, boolean client);
    }
}
