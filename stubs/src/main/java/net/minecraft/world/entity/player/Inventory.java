// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** A player's 36 item slots, the first selected; worn items live on the player. */
public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public final Player player;
    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * Always 0 here, not the player's chosen hotbar slot as in Minecraft.
     */
    public int getSelectedSlot() { return 0; }
    public ItemStack getSelectedItem() { return items[getSelectedSlot()]; }

    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
                ItemStack held = items[slot];
                // Puts the whole leftover into one empty slot, not capped at the max stack size as
                // in Minecraft.
                if (pass == 1 && held.isEmpty()) {
                    items[slot] = stack.copy();
                    stack.setCount(0);
                } else if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    held.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        return stack.getCount() < before;
    }
}
