// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The loader: the game directory {@code run/}, and the entrypoints of every {@code fabric.mod.json}. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of("run");
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** New instances of the classes listed under {@code entrypoints.<key>} by the mods on the class path. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject all;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    all = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                }
                if (all == null || !all.has(key)) {
                    continue;
                }
                for (JsonElement entry : all.getAsJsonArray(key)) {
                    JsonElement name = entry.isJsonObject() ? entry.getAsJsonObject().get("value") : entry;
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not create the '" + key + "' entrypoints", e);
        }
        return entrypoints;
    }
}
