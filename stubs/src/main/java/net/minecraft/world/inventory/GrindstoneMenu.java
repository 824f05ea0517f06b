// Stand-in for Minecraft's net.minecraft.world.inventory.GrindstoneMenu (the game is not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The grindstone: two worn items of a kind in slots 0 and 1 become one in slot 2, durabilities summed plus 5%. */
public class GrindstoneMenu extends AbstractContainerMenu {
    final Container repairSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            slotsChanged(this);
        }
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
        if (container == repairSlots) {
            createResult();
        }
    }

    private void createResult() {
        resultSlots.setItem(0, computeResult(repairSlots.getItem(0), repairSlots.getItem(1)));
        broadcastChanges();
    }

    private ItemStack computeResult(ItemStack top, ItemStack bottom) {
        if (top.getCount() != 1 || bottom.getCount() != 1 || !top.isDamageableItem() || !bottom.is(top.getItem())) {
            return ItemStack.EMPTY;
        }
        int max = top.getMaxDamage();
        int durability = (max - top.getDamageValue()) + (max - bottom.getDamageValue()) + max * 5 / 100;
        ItemStack merged = top.copy();
        merged.setDamageValue(Math.max(max - durability, 0));
        return merged;
    }
}
