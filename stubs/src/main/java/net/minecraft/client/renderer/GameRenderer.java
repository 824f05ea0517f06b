// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (the game is not available here).
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Only the item-activation animation (the totem pop) is kept: it records which item it shows. */
public class GameRenderer {
    private @Nullable ItemStack itemActivationItem;

    public void displayItemActivation(ItemStack stack) {
        itemActivationItem = stack.copy();
    }

    /** Glue: the item of the last activation animation, or {@code null} if none was shown. */
    public @Nullable ItemStack itemActivationItem() {
        return itemActivationItem;
    }
}
