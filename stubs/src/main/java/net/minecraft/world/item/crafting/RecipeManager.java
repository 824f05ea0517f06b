// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (the game is not available here).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

/** The server's recipes, and the lookups the menus use to find the one matching their input. */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /**
     * Glue: loads every {@code data/minecraft/recipe/*.json} in the class path's folders, in id order, from
     * vanilla's JSON. Item tags must be bound first. A recipe that does not parse is logged and skipped.
     */
    public RecipeManager() {
        Map<Identifier, JsonObject> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(getClass().getClassLoader().getResources("data/minecraft/recipe"))) {
                try (Stream<Path> paths = Files.list(Path.of(root.toURI()))) {
                    for (Path path : paths.filter(p -> p.toString().endsWith(".json")).toList()) {
                        String name = path.getFileName().toString();
                        try (Reader reader = Files.newBufferedReader(path)) {
                            files.put(Identifier.withDefaultNamespace(name.substring(0, name.length() - 5)),
                                    JsonParser.parseReader(reader).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        files.forEach((id, json) -> {
            try {
                recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), parse(json)));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.toString());
            }
        });
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return Collections.unmodifiableList(recipes);
    }

    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getRecipesFor(type, input, level).stream().findFirst();
    }

    /** Glue (the lookup of older versions; the stonecutter lists these): every matching recipe, in id order. */
    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        List<RecipeHolder<T>> matching = new ArrayList<>();
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) {
                matching.add((RecipeHolder<T>) holder);
            }
        }
        return matching;
    }

    private static Recipe<?> parse(JsonObject json) {
        String type = json.get("type").getAsString();
        return switch (type) {
            case "minecraft:crafting_shaped" -> {
                List<String> rows = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
                List<Optional<Ingredient>> cells = new ArrayList<>();
                for (String row : rows) {
                    if (row.length() != rows.getFirst().length()) {
                        throw new IllegalArgumentException("Pattern rows differ in width");
                    }
                    row.chars().forEach(symbol -> cells.add(symbol == ' ' ? Optional.empty()
                            : Optional.of(ingredient(json.getAsJsonObject("key").get(Character.toString(symbol))))));
                }
                yield new CraftingRecipe(rows.getFirst().length(), cells, result(json));
            }
            case "minecraft:crafting_shapeless" -> new CraftingRecipe(0, json.getAsJsonArray("ingredients").asList()
                    .stream().map(element -> Optional.of(ingredient(element))).toList(), result(json));
            case "minecraft:smelting" -> new SingleItemRecipe(RecipeType.SMELTING, ingredient(json.get("ingredient")), result(json));
            case "minecraft:blasting" -> new SingleItemRecipe(RecipeType.BLASTING, ingredient(json.get("ingredient")), result(json));
            case "minecraft:smoking" -> new SingleItemRecipe(RecipeType.SMOKING, ingredient(json.get("ingredient")), result(json));
            case "minecraft:campfire_cooking" ->
                    new SingleItemRecipe(RecipeType.CAMPFIRE_COOKING, ingredient(json.get("ingredient")), result(json));
            case "minecraft:stonecutting" -> new StonecutterRecipe(ingredient(json.get("ingredient")), result(json));
            case "minecraft:smithing_transform" -> new SmithingTransformRecipe(ingredient(json.get("template")),
                    ingredient(json.get("base")), ingredient(json.get("addition")), result(json));
            default -> throw new IllegalArgumentException("Unsupported recipe type " + type);
        };
    }

    /** An item id, a {@code #}tag, or a list of item ids. */
    private static Ingredient ingredient(@Nullable JsonElement json) {
        if (json == null) {
            throw new IllegalArgumentException("Missing ingredient");
        }
        if (json.isJsonArray()) {
            return Ingredient.of(json.getAsJsonArray().asList().stream().map(element -> item(element.getAsString())));
        }
        String id = json.getAsString();
        if (!id.startsWith("#")) {
            return Ingredient.of(Stream.of(item(id)));
        }
        List<Holder<Item>> members = new ArrayList<>();
        BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1))))
                .forEach(members::add);
        if (members.isEmpty()) {
            throw new IllegalArgumentException("Empty or unknown tag " + id);
        }
        return Ingredient.of(members.stream());
    }

    private static ItemStackTemplate result(JsonObject json) {
        JsonObject result = json.getAsJsonObject("result");
        return new ItemStackTemplate(item(result.get("id").getAsString()),
                result.has("count") ? result.get("count").getAsInt() : 1);
    }

    private static Holder<Item> item(String id) {
        return BuiltInRegistries.ITEM.get(Identifier.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
    }
}
