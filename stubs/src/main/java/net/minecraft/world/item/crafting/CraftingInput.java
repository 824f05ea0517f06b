// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingInput.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.world.item.ItemStack;

/** A crafting grid trimmed to the rectangle holding its stacks, row by row. */
public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> grid) {
        int left = width;
        int right = -1;
        int top = height;
        int bottom = -1;
        for (int i = 0; i < grid.size(); i++) {
            if (!grid.get(i).isEmpty()) {
                left = Math.min(left, i % width);
                right = Math.max(right, i % width);
                top = Math.min(top, i / width);
                bottom = Math.max(bottom, i / width);
            }
        }
        List<ItemStack> items = new ArrayList<>();
        for (int y = top; y <= bottom; y++) items.addAll(grid.subList(y * width + left, y * width + right + 1));
        return right < 0 ? new CraftingInput(0, 0, items) : new CraftingInput(right - left + 1, bottom - top + 1, items);
    }
}
