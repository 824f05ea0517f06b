// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.world.level.saveddata.*;

/** Saved data by type, kept as <dir>/<namespace>/<path>.json through its codec. */
public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) { this.dataFolder = dataFolder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, key -> {
            Path file = file(type);
            try {
                // A file that fails to decode throws here, whereas vanilla logs the error and
                // starts from fresh data.
                return Files.exists(file) ? type.codec().parse(JsonOps.INSTANCE,
                        JsonParser.parseString(Files.readString(file))).getOrThrow() : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes the dirty entries. */
    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        // Writes synchronously on this thread, unlike vanilla, which saves on worker threads and
        // then waits.
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            Path file = file(type);
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, ((SavedDataType<SavedData>) type).codec().encodeStart(JsonOps.INSTANCE, data)
                        .getOrThrow().toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }

    private Path file(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }
}
