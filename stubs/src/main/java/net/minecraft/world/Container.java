// Stand-in for Minecraft's net.minecraft.world.Container (the game is not available here).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** A fixed row of item slots. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Called after a change; menus' containers recompute the menu's result here. */
    void setChanged();
}
