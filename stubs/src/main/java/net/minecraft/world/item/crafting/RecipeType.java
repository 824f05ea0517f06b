// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType.
package net.minecraft.world.item.crafting;

/** The station a recipe belongs to. */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    RecipeType<SingleItemRecipe> SMELTING = register("smelting");
    RecipeType<SingleItemRecipe> BLASTING = register("blasting");
    RecipeType<SingleItemRecipe> SMOKING = register("smoking");
    RecipeType<SingleItemRecipe> CAMPFIRE_COOKING = register("campfire_cooking");
    RecipeType<StonecutterRecipe> STONECUTTING = register("stonecutting");
    RecipeType<SmithingTransformRecipe> SMITHING = register("smithing");

    /**
     * Nothing is registered here, unlike vanilla, which adds each type to the recipe type
     * registry.
     */
    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return new RecipeType<>() {
            @Override
            public String toString() { return name; }
        };
    }
}
