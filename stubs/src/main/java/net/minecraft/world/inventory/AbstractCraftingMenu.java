// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractCraftingMenu (the game is not available here).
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

    protected Slot addResultSlot(int x, int y) {
        return addSlot(new Slot(resultSlots, 0, x, y));
    }

    protected void addCraftingGridSlots(int x, int y) {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                addSlot(new Slot(craftSlots, column + row * width, x + column * 18, y + row * 18));
            }
        }
    }
}
