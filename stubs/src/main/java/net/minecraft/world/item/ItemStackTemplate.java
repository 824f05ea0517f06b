// Stand-in for Minecraft's net.minecraft.world.item.ItemStackTemplate (the game is not available here).
package net.minecraft.world.item;

import net.minecraft.core.Holder;

/** An immutable description of a stack (a recipe's result), made into a fresh stack by {@link #create()}. */
public record ItemStackTemplate(Holder<Item> item, int count) {
    public ItemStack create() {
        return new ItemStack(item.value(), count);
    }
}
