// Stand-in for Minecraft's net.minecraft.world.inventory.ItemCombinerMenu (the game is not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/** A menu combining its inputs into one result (anvil, smithing table); input changes call createResult. */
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
            public void setChanged() {
                slotsChanged(this);
            }
        };
        for (ItemCombinerMenuSlotDefinition.SlotDefinition slot : slots.getSlots()) {
            addSlot(new Slot(inputSlots, slot.slotIndex(), slot.x(), slot.y()));
        }
        ItemCombinerMenuSlotDefinition.SlotDefinition result = slots.getResultSlot();
        this.resultSlotIndex = result.slotIndex();
        addSlot(new Slot(resultSlots, resultSlotIndex, result.x(), result.y()));
    }

    public abstract void createResult();

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == inputSlots) {
            createResult();
        }
    }

    public int getResultSlot() {
        return resultSlotIndex;
    }
}
