// Stand-in for Minecraft's net.minecraft.world.inventory.GrindstoneMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The grindstone: two worn items of a kind (slots 0, 1) merge into slot 2, durability summed + 5%. */
public class GrindstoneMenu extends AbstractContainerMenu {
    final Container repairSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() { slotsChanged(this); }
    };
    private final Container resultSlots = new ResultContainer();

    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.GRINDSTONE, containerId);
        addSlot(new Slot(repairSlots, 0, 49, 19));
        addSlot(new Slot(repairSlots, 1, 49, 40));
        addSlot(new Slot(resultSlots, 2, 129, 34));
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == repairSlots) createResult();
    }

    private void createResult() {
        ItemStack top = repairSlots.getItem(0);
        ItemStack bottom = repairSlots.getItem(1);
        ItemStack merged = ItemStack.EMPTY;
        // Only the two-item merge is made here; unlike Minecraft, a single item gives no result
        // and enchantments are never removed.
        if (top.getCount() == 1 && bottom.getCount() == 1 && top.isDamageableItem() && bottom.is(top.getItem())) {
            int max = top.getMaxDamage();
            merged = top.copy();
            merged.setDamageValue(Math.max(top.getDamageValue() + bottom.getDamageValue() - max - max * 5 / 100, 0));
        }
        resultSlots.setItem(0, merged);
        broadcastChanges();
    }
}
