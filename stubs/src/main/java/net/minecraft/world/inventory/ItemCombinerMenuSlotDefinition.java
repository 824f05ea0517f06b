// Stand-in for Minecraft's net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition.
package net.minecraft.world.inventory;

import java.util.*;

/** Where an item-combining menu puts its input slots and its result slot. */
public class ItemCombinerMenuSlotDefinition {
    private final List<SlotDefinition> slots = new ArrayList<>();
    private SlotDefinition resultSlot;

    public static Builder create() { return new Builder(); }
    public List<SlotDefinition> getSlots() { return slots; }
    public SlotDefinition getResultSlot() { return resultSlot; }

    /** One slot: its index and screen position. */
    public record SlotDefinition(int slotIndex, int x, int y) {
    }

    /** Collects the slots. */
    public static class Builder {
        private final ItemCombinerMenuSlotDefinition definition = new ItemCombinerMenuSlotDefinition();

        public Builder withSlot(int slotIndex, int x, int y) {
            definition.slots.add(new SlotDefinition(slotIndex, x, y));
            return this;
        }

        public Builder withResultSlot(int slotIndex, int x, int y) {
            definition.resultSlot = new SlotDefinition(slotIndex, x, y);
            return this;
        }

        public ItemCombinerMenuSlotDefinition build() { return definition; }
    }
}
