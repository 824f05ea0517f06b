// Stand-in for Minecraft's net.minecraft.server.WorldLoader.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

/** Loads the class path's data packs: the dynamic registries and the tags. */
public final class WorldLoader {
    static RegistryAccess.Frozen load() {
        List<Registry<?>> registries = new ArrayList<>(
                List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE));
        DynamicRegistries.getDynamicRegistries().forEach(entry -> registries.add(decode(entry)));
        registries.forEach(registry -> bindTags((MappedRegistry<?>) registry));
        return new RegistryAccess.ImmutableRegistryAccess(registries);
    }

    private static <T> MappedRegistry<T> decode(DynamicRegistries.Entry<T> entry) {
        ResourceKey<? extends Registry<T>> key = entry.key();
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        read(key.identifier().getNamespace() + "/" + key.identifier().getPath()).forEach((id, json) -> registry.register(
                ResourceKey.create(key, id), entry.codec().parse(JsonOps.INSTANCE, json)
                        .getOrThrow(error -> new IllegalStateException("Could not decode " + id + ": " + error))));
        return registry;
    }

    private static <T> void bindTags(MappedRegistry<T> registry) {
        Identifier name = registry.key().identifier();
        String namespace = name.getNamespace().equals("minecraft") ? "" : name.getNamespace() + "/";
        Map<Identifier, JsonElement> files = read("tags/" + namespace + name.getPath());
        files.keySet().forEach(tag -> registry.bindTag(TagKey.create(registry.key(), tag), resolve(registry, files, tag)));
    }

    private static <T> List<Holder<T>> resolve(MappedRegistry<T> registry, Map<Identifier, JsonElement> files, Identifier tag) {
        List<Holder<T>> members = new ArrayList<>();
        for (JsonElement value : files.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            // Each entry must be a plain string: the object form with an id and a required flag,
            // which Minecraft accepts, fails here, and a replace field is ignored.
            String entry = value.getAsString();
            if (entry.startsWith("#")) {
                members.addAll(resolve(registry, files, Identifier.parse(entry.substring(1))));
            } else {
                members.add(registry.get(Identifier.parse(entry)).orElseThrow(() ->
                        new IllegalStateException("Tag #" + tag + " names unknown " + entry)));
            }
        }
        return members;
    }

    /** Stand-in glue: each data/<namespace>/<dir>/**.json in class-path folders, by id. */
    public static Map<Identifier, JsonElement> read(String dir) {
        Map<Identifier, JsonElement> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(WorldLoader.class.getClassLoader().getResources("data"))) {
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path base = namespace.resolve(dir);
                        if (!Files.isDirectory(base)) continue;
                        try (Stream<Path> walk = Files.walk(base)) {
                            for (Path file : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String path = base.relativize(file).toString().replace('\\', '/');
                                // A later file with the same id replaces the earlier one, whereas
                                // Minecraft merges tag files across packs.
                                found.put(Identifier.fromNamespaceAndPath(namespace.getFileName().toString(),
                                        path.substring(0, path.length() - 5)), JsonParser.parseString(Files.readString(file)));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
