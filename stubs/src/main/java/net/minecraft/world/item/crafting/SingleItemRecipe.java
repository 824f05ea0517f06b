// Stand-in for Minecraft's net.minecraft.world.item.crafting.SingleItemRecipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.level.Level;

/** One item into a result: cooking (by type) and stonecutting. */
public class SingleItemRecipe implements Recipe<SingleRecipeInput> {
    /**
     * No cooking time or experience is held, unlike vanilla cooking recipes.
     */
    private final RecipeType<?> type;
    private final Ingredient input;
    private final ItemStackTemplate result;

    public SingleItemRecipe(RecipeType<?> type, Ingredient input, ItemStackTemplate result) {
        this.type = type;
        this.input = input;
        this.result = result;
    }

    @Override
    public boolean matches(SingleRecipeInput recipeInput, Level level) { return input.test(recipeInput.item()); }

    @Override
    public ItemStack assemble(SingleRecipeInput recipeInput) { return result.create(); }

    @Override
    public RecipeType<?> getType() { return type; }

    @Override
    public PlacementInfo placementInfo() { return PlacementInfo.create(List.of(input)); }

    @Override
    public List<RecipeDisplay> display() { return List.of(() -> new SlotDisplay.ItemStackSlotDisplay(result)); }
}
