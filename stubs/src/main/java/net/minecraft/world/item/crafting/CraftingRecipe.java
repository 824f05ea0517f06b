// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.level.Level;

/** A grid recipe: shaped (width > 0, may be mirrored) or shapeless (width 0). */
public record CraftingRecipe(int width, List<Optional<Ingredient>> cells, ItemStackTemplate result)
        implements Recipe<CraftingInput> {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Width 0 stands for shapeless here; Minecraft uses separate ShapedRecipe and
        // ShapelessRecipe classes.
        if (width == 0) {
            List<ItemStack> stacks = input.items().stream().filter(stack -> !stack.isEmpty()).toList();
            return stacks.size() == cells.size() && assign(stacks, 0, new boolean[stacks.size()]);
        }
        return input.width() == width && input.items().size() == cells.size()
                && (fits(input, false) || fits(input, true));
    }

    private boolean fits(CraftingInput input, boolean mirrored) {
        for (int i = 0; i < cells.size(); i++) {
            int x = i % width;
            Optional<Ingredient> cell = cells.get((mirrored ? width - 1 - x : x) + i - x);
            ItemStack stack = input.items().get(i);
            if (cell.isPresent() ? !cell.get().test(stack) : !stack.isEmpty()) return false;
        }
        return true;
    }

    private boolean assign(List<ItemStack> stacks, int index, boolean[] used) {
        if (index == cells.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && cells.get(index).orElseThrow().test(stacks.get(i))) {
                used[i] = true;
                if (assign(stacks, index + 1, used)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input) { return result.create(); }

    @Override
    public RecipeType<CraftingRecipe> getType() { return RecipeType.CRAFTING; }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.create(cells.stream().flatMap(Optional::stream).toList());
    }

    @Override
    public List<RecipeDisplay> display() { return List.of(() -> new SlotDisplay.ItemStackSlotDisplay(result)); }
}
