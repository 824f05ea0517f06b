// Stand-in for Minecraft's net.minecraft.world.item.crafting.SmithingRecipeInput.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** The smithing table's template, base and addition. */
public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) {
}
