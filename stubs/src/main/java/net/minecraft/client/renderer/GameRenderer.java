// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Only the item-activation (totem) animation. */
public class GameRenderer {
    private @Nullable ItemStack itemActivationItem;

    public void displayItemActivation(ItemStack stack) { itemActivationItem = stack.copy(); }

    /** Stand-in glue: the last activation's item. */
    public @Nullable ItemStack itemActivationItem() { return itemActivationItem; }
}
