// Stand-in for Minecraft's net.minecraft.world.item.crafting.PlacementInfo (the game is not available here).
package net.minecraft.world.item.crafting;

import java.util.List;

/** The ingredients a recipe takes, one per used slot. */
public final class PlacementInfo {
    private final List<Ingredient> ingredients;

    private PlacementInfo(List<Ingredient> ingredients) {
        this.ingredients = List.copyOf(ingredients);
    }

    public static PlacementInfo create(List<Ingredient> ingredients) {
        return new PlacementInfo(ingredients);
    }

    public List<Ingredient> ingredients() {
        return ingredients;
    }
}
