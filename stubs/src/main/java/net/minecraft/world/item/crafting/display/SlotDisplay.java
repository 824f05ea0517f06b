// Stand-in for Minecraft's net.minecraft.world.item.crafting.display.SlotDisplay.
package net.minecraft.world.item.crafting.display;

import net.minecraft.core.Holder;
import net.minecraft.world.item.*;

/** What one slot of a recipe display shows. */
public interface SlotDisplay {
    /** One item. */
    record ItemSlotDisplay(Holder<Item> item) implements SlotDisplay {
    }

    /** A stack, with its count. */
    record ItemStackSlotDisplay(ItemStackTemplate stack) implements SlotDisplay {
    }
}
