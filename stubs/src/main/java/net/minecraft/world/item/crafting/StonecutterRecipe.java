// Stand-in for Minecraft's net.minecraft.world.item.crafting.StonecutterRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStackTemplate;

/** Cutting one block into another at the stonecutter. */
public class StonecutterRecipe extends SingleItemRecipe {
    public StonecutterRecipe(Ingredient input, ItemStackTemplate result) {
        super(RecipeType.STONECUTTING, input, result);
    }
}
