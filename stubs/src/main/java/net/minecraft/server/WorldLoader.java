// Stand-in for Minecraft's net.minecraft.server.WorldLoader (the game is not available here).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * Loads the data packs on the class path ({@code data/<namespace>/...} in every root): each registry recorded
 * with {@link DynamicRegistries}, decoded with its codec, and the tags of those and of the built-in item, block
 * and entity type registries.
 */
public final class WorldLoader {
    private WorldLoader() {
    }

    static RegistryAccess.Frozen load() {
        List<Path> roots = dataRoots();
        List<Registry<?>> registries = new ArrayList<>(
                List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE));
        for (DynamicRegistries.Entry<?> entry : DynamicRegistries.getDynamicRegistries()) {
            registries.add(decode(roots, entry));
        }
        for (Registry<?> registry : registries) {
            bindTags(roots, (MappedRegistry<?>) registry);
        }
        return new RegistryAccess.ImmutableRegistryAccess(registries);
    }

    private static <T> MappedRegistry<T> decode(List<Path> roots, DynamicRegistries.Entry<T> entry) {
        ResourceKey<? extends Registry<T>> key = entry.key();
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        Identifier name = key.identifier();
        read(roots, name.getNamespace() + "/" + name.getPath()).forEach((id, json) -> registry.register(
                ResourceKey.create(key, id),
                entry.codec().parse(JsonOps.INSTANCE, json).getOrThrow(error ->
                        new IllegalStateException("Could not decode " + id + " in " + name + ": " + error))));
        return registry;
    }

    /** Binds every tag file under {@code tags/<registry>}, following {@code #tag} entries. */
    private static <T> void bindTags(List<Path> roots, MappedRegistry<T> registry) {
        Identifier name = registry.key().identifier();
        String dir = "tags/" + (name.getNamespace().equals("minecraft") ? "" : name.getNamespace() + "/") + name.getPath();
        Map<Identifier, JsonElement> files = read(roots, dir);
        for (Identifier tag : files.keySet()) {
            registry.bindTag(TagKey.create(registry.key(), tag), resolve(registry, files, tag, new HashSet<>()));
        }
    }

    private static <T> List<Holder<T>> resolve(MappedRegistry<T> registry, Map<Identifier, JsonElement> files,
            Identifier tag, Set<Identifier> resolving) {
        if (!files.containsKey(tag) || !resolving.add(tag)) {
            throw new IllegalStateException("Tag #" + tag + " in " + registry.key().identifier() + " is missing or circular");
        }
        List<Holder<T>> members = new ArrayList<>();
        for (JsonElement value : files.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            String entry = value.getAsString();
            if (entry.startsWith("#")) {
                members.addAll(resolve(registry, files, Identifier.parse(entry.substring(1)), resolving));
            } else {
                members.add(registry.get(Identifier.parse(entry)).orElseThrow(() ->
                        new IllegalStateException("Tag #" + tag + " names unknown " + entry)));
            }
        }
        resolving.remove(tag);
        return members;
    }

    /** Every {@code data/<namespace>/<dir>/**.json} on the class path, by id; a later root's file wins. */
    private static Map<Identifier, JsonElement> read(List<Path> roots, String dir) {
        Map<Identifier, JsonElement> found = new TreeMap<>();
        for (Path root : roots) {
            for (Path namespace : list(root)) {
                Path base = namespace.resolve(dir);
                if (!Files.isDirectory(base)) {
                    continue;
                }
                try (Stream<Path> walk = Files.walk(base)) {
                    for (Path file : walk.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                        String path = base.relativize(file).toString().replace('\\', '/');
                        Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString(),
                                path.substring(0, path.length() - ".json".length()));
                        found.put(id, JsonParser.parseString(Files.readString(file)));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }

    private static List<Path> list(Path dir) {
        try (Stream<Path> children = Files.list(dir)) {
            return children.filter(Files::isDirectory).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The {@code data} folder of every class-path directory that has one. */
    private static List<Path> dataRoots() {
        try {
            List<Path> roots = new ArrayList<>();
            for (URL url : Collections.list(WorldLoader.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("file")) {
                    roots.add(Path.of(url.toURI()));
                }
            }
            return roots;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
