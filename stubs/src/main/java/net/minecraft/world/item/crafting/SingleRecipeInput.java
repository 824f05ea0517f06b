// Stand-in for Minecraft's net.minecraft.world.item.crafting.SingleRecipeInput.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** One stack: the input of stonecutting and cooking. */
public record SingleRecipeInput(ItemStack item) {
}
