// Stand-in for Minecraft's net.minecraft.world.inventory.ItemCombinerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;

import org.jspecify.annotations.Nullable;

/** A menu combining inputs into one result (anvil, smithing table). */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();
    private final int resultSlotIndex;

    public ItemCombinerMenu(@Nullable MenuType<?> menuType, int containerId, Inventory inventory,
            ContainerLevelAccess access, ItemCombinerMenuSlotDefinition slots) {
        super(menuType, containerId);
        this.player = inventory.player;
        this.inputSlots = new SimpleContainer(slots.getSlots().size()) {
            @Override
            public void setChanged() { slotsChanged(this); }
        };
        slots.getSlots().forEach(slot -> addSlot(new Slot(inputSlots, slot.slotIndex(), slot.x(), slot.y())));
        ItemCombinerMenuSlotDefinition.SlotDefinition result = slots.getResultSlot();
        this.resultSlotIndex = result.slotIndex();
        // A plain Slot, unlike Minecraft's, so taking the result neither checks mayPickup nor
        // consumes the inputs; no player inventory slots are added either.
        addSlot(new Slot(resultSlots, resultSlotIndex, result.x(), result.y()));
    }

    public abstract void createResult();

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == inputSlots) createResult();
    }

    public int getResultSlot() { return resultSlotIndex; }
}
