// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (the game is not available here).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** An open menu: numbered slots over containers, the carried stack, and its subclass's result rules. */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** The stack on the cursor; this stand-in has no cursor, so none. */
    public ItemStack getCarried() {
        return ItemStack.EMPTY;
    }

    /** Syncs the slots to the client, which here reads this same menu, so there is nothing to send. */
    public void broadcastChanges() {
    }

    /** A container of this menu changed: subclasses recompute their result. */
    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /** A button of the menu's screen was pressed; whether it did something. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }
}
