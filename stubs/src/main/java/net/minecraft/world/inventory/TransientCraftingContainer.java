// Stand-in for Minecraft's net.minecraft.world.inventory.TransientCraftingContainer.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.item.ItemStack;

/** A menu's crafting grid: every change makes the menu recompute its result. */
public class TransientCraftingContainer implements CraftingContainer {
    private final ItemStack[] items;
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = new ItemStack[width * height];
        Arrays.fill(items, ItemStack.EMPTY);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getContainerSize() { return items.length; }

    @Override
    public ItemStack getItem(int slot) { return items[slot]; }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        menu.slotsChanged(this);
    }

    @Override
    public void setChanged() {
    }

    @Override
    public int getWidth() { return width; }

    @Override
    public int getHeight() { return height; }

    @Override
    public List<ItemStack> getItems() { return List.of(items); }
}
