// Stand-in for Minecraft's net.minecraft.world.item.crafting.PlacementInfo.
package net.minecraft.world.item.crafting;

import java.util.List;

/** The ingredients a recipe takes, one per used slot. */
public record PlacementInfo(List<Ingredient> ingredients) {
    public static PlacementInfo create(List<Ingredient> ingredients) {
        return new PlacementInfo(List.copyOf(ingredients));
    }
}
