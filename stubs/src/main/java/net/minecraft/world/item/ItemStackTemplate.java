// Stand-in for Minecraft's net.minecraft.world.item.ItemStackTemplate.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

/** An immutable stack description (a recipe's result). */
public record ItemStackTemplate(Holder<Item> item, int count) {
    public ItemStack create() { return new ItemStack(item.value(), count); }
}
