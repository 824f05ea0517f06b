// Stand-in for Minecraft's net.minecraft.locale.Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/** The English table, from every {@code assets/<namespace>/lang/en_us.json} on the class path. */
public class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> storage = new HashMap<>();

    private Language() {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Language files inside jars are skipped here, and a bad file stops start-up;
                // Minecraft reads packed files and logs such errors.
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path file : namespaces.map(namespace -> namespace.resolve("lang/en_us.json"))
                            .filter(Files::isRegularFile).toList()) {
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                                .forEach(entry -> storage.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the language files", e);
        }
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key, String fallback) {
        return storage.getOrDefault(key, fallback);
    }
}
