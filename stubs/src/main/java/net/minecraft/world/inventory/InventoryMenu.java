// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;

/** The player's menu: result 0, 2x2 grid 1..4, crafted like the table. */
public class InventoryMenu extends AbstractCraftingMenu {
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        // Unlike Minecraft's, no armor, offhand or inventory slots are added, and inventory and
        // active are ignored.
        super(null, 0, 2, 2);
        this.owner = owner;
        addResultSlot(154, 28);
        addCraftingGridSlots(98, 18);
    }

    @Override
    public void slotsChanged(Container container) {
        if (owner.level() instanceof ServerLevel level) {
            CraftingMenu.slotChangedCraftingGrid(this, level, owner, craftSlots, resultSlots, null);
        }
    }
}
