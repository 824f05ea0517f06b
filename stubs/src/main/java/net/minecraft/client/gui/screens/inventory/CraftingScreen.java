// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.CraftingScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingMenu;

/** The crafting table's screen. */
public class CraftingScreen extends AbstractContainerScreen<CraftingMenu> {
    /**
     * Lacks the game's recipe book and crafting-table background.
     */
    public CraftingScreen(CraftingMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
