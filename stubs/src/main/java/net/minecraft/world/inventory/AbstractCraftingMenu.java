// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractCraftingMenu.
package net.minecraft.world.inventory;

import org.jspecify.annotations.Nullable;

/** A menu with a crafting grid (slots 1..w*h) and its result (slot 0). */
public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    private final int width;
    private final int height;
    protected final CraftingContainer craftSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    public AbstractCraftingMenu(@Nullable MenuType<?> menuType, int containerId, int width, int height) {
        super(menuType, containerId);
        this.width = width;
        this.height = height;
        this.craftSlots = new TransientCraftingContainer(this, width, height);
    }

    /**
     * A plain Slot, not Minecraft's ResultSlot, so taking the result does not use up the grid
     * items.
     */
    protected Slot addResultSlot(int x, int y) { return addSlot(new Slot(resultSlots, 0, x, y)); }

    protected void addCraftingGridSlots(int x, int y) {
        for (int i = 0; i < width * height; i++) {
            addSlot(new Slot(craftSlots, i, x + i % width * 18, y + i / width * 18));
        }
    }
}
