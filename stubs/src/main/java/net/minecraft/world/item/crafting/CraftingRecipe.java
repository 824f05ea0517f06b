// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe (the game is not available here).
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;

/**
 * A crafting-grid recipe. Shaped (width > 0): the trimmed grid must fit the pattern, as laid out or mirrored
 * left to right, empty cells empty. Shapeless (width 0): each stack fills a different one of the ingredients.
 */
public class CraftingRecipe implements Recipe<CraftingInput> {
    private final int width;
    private final List<Optional<Ingredient>> cells;
    private final ItemStackTemplate result;

    public CraftingRecipe(int width, List<Optional<Ingredient>> cells, ItemStackTemplate result) {
        this.width = width;
        this.cells = List.copyOf(cells);
        this.result = result;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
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
            if (cell.isPresent() ? !cell.get().test(stack) : !stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the ingredients from {@code index} on can each take a different unused stack. */
    private boolean assign(List<ItemStack> stacks, int index, boolean[] used) {
        if (index == cells.size()) {
            return true;
        }
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && cells.get(index).orElseThrow().test(stacks.get(i))) {
                used[i] = true;
                if (assign(stacks, index + 1, used)) {
                    return true;
                }
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.create();
    }

    @Override
    public RecipeType<CraftingRecipe> getType() {
        return RecipeType.CRAFTING;
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.create(cells.stream().flatMap(Optional::stream).toList());
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of(() -> new SlotDisplay.ItemStackSlotDisplay(result));
    }
}
