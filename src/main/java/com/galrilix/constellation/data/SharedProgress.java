package com.galrilix.constellation.data;

import com.mojang.serialization.Codec;
import com.galrilix.constellation.ConstellationMod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * The groups' shared progression, keyed by group id and stored in the server's data storage. No
 * personal bookkeeping is stored here; that lives in each player's {@link PlayerProgress}.
 */
public final class SharedProgress extends SavedData {
    /**
     * Saved as a single "groups" map; loading goes through the copying constructor, so the decoded
     * map never has to be mutable.
     */
    private static final Codec<SharedProgress> CODEC = Codec
            .unboundedMap(Codec.STRING, GroupProgress.CODEC)
            .fieldOf("groups")
            .codec()
            .xmap(SharedProgress::new, shared -> shared.groups);

    private static final SavedDataType<SharedProgress> TYPE = new SavedDataType<>(
            ConstellationMod.id("shared_progress"),
            SharedProgress::new,
            CODEC,
            DataFixTypes.LEVEL
    );

    private final Map<String, GroupProgress> groups;

    private SharedProgress() {
        this(Map.of());
    }

    private SharedProgress(Map<String, GroupProgress> groups) {
        // The copy keeps put working when the source is Map.of() or a decoded map.
        this.groups = new HashMap<>(groups);
    }

    /** The shared store, created on first access. */
    public static SharedProgress get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    /** A group's progression, or a fresh record if it has none yet. */
    public GroupProgress group(String groupId) {
        // The default is not stored, so a group only persists once put is called for it.
        return groups.getOrDefault(groupId, GroupProgress.NEW);
    }

    /** Stores a group's progression and marks the store dirty. */
    public void put(String groupId, GroupProgress progress) {
        groups.put(groupId, progress);
        // Without setDirty the change is not written when the server saves.
        setDirty();
    }
}
