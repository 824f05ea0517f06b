// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** An open menu: numbered slots over containers; no cursor here. */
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

    public Slot getSlot(int index) { return slots.get(index); }
    /**
     * Always empty in this stub; Minecraft returns the stack held on the player's cursor.
     */
    public ItemStack getCarried() { return ItemStack.EMPTY; }

    /** The client reads this same menu. */
    public void broadcastChanges() {
    }

    public void slotsChanged(Container container) { broadcastChanges(); }

    public boolean clickMenuButton(Player player, int id) { return false; }
}
