// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader.
package net.fabricmc.loader.api;

import com.google.gson.*;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

/** The loader: the game directory {@code run/} and the mods' entrypoints. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of("run");
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** New instances of the classes under {@code entrypoints.<key>} in every fabric.mod.json. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject all = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonObject("entrypoints");
                    if (all == null || !all.has(key)) continue;
                    for (JsonElement name : all.getAsJsonArray(key)) {
                        // Only plain class-name strings are read here; Fabric Loader also accepts
                        // object entries with an adapter, and field or method references.
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not create the '" + key + "' entrypoints", e);
        }
        return entrypoints;
    }
}
