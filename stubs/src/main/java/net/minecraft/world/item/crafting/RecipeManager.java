// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import com.mojang.logging.LogUtils;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.WorldLoader;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/** The server's recipes and the lookups menus use. */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /** Stand-in glue: vanilla JSON from the data packs, in id order; bad ones are logged. */
    public RecipeManager() {
        // Only shaped, shapeless, stonecutting, smithing transform and the four cooking types are
        // built; any other type, including smithing trim and the special crafting recipes that
        // vanilla loads, throws in parse and is logged and skipped here.
        WorldLoader.read("recipe").forEach((id, json) -> {
            try {
                recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), parse(json.getAsJsonObject())));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.toString());
            }
        });
    }

    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableList(recipes); }

    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getRecipesFor(type, input, level).stream().findFirst();
    }

    /** Stand-in glue (an older lookup): every match, in id order. */
    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        return recipes.stream().filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                .map(holder -> (RecipeHolder<T>) holder).toList();
    }

    private static Recipe<?> parse(JsonObject json) {
        String type = json.get("type").getAsString();
        JsonObject resultJson = json.getAsJsonObject("result");
        ItemStackTemplate result = new ItemStackTemplate(item(resultJson.get("id").getAsString()),
                resultJson.has("count") ? resultJson.get("count").getAsInt() : 1);
        return switch (type) {
            case "minecraft:crafting_shaped" -> {
                List<String> rows = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
                List<Optional<Ingredient>> cells = new ArrayList<>();
                rows.forEach(row -> row.chars().forEach(symbol -> cells.add(symbol == ' ' ? Optional.empty()
                        : Optional.of(ingredient(json.getAsJsonObject("key").get(Character.toString(symbol)))))));
                yield new CraftingRecipe(rows.getFirst().length(), cells, result);
            }
            case "minecraft:crafting_shapeless" -> new CraftingRecipe(0, json.getAsJsonArray("ingredients").asList()
                    .stream().map(element -> Optional.of(ingredient(element))).toList(), result);
            case "minecraft:stonecutting" -> new StonecutterRecipe(ingredient(json.get("ingredient")), result);
            case "minecraft:smithing_transform" -> new SmithingTransformRecipe(ingredient(json.get("template")),
                    ingredient(json.get("base")), ingredient(json.get("addition")), result);
            // Cooking time and experience in the JSON are not read, unlike vanilla, whose cooking
            // recipes carry both.
            default -> new SingleItemRecipe(Stream.of(RecipeType.SMELTING, RecipeType.BLASTING, RecipeType.SMOKING,
                            RecipeType.CAMPFIRE_COOKING).filter(cooking -> type.equals("minecraft:" + cooking)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unsupported recipe type " + type)),
                    ingredient(json.get("ingredient")), result);
        };
    }

    /** An item id, a #tag, or a list of ids. */
    private static Ingredient ingredient(JsonElement json) {
        List<Holder<Item>> items = new ArrayList<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(element -> items.add(item(element.getAsString())));
        } else if (json.getAsString().startsWith("#")) {
            BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM,
                    Identifier.parse(json.getAsString().substring(1)))).forEach(items::add);
        } else {
            items.add(item(json.getAsString()));
        }
        return Ingredient.of(items.stream());
    }

    private static Holder<Item> item(String id) {
        return BuiltInRegistries.ITEM.get(Identifier.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
    }
}
