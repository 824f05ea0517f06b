// Stand-in for Minecraft's net.minecraft.world.item.trading.ItemCost (the game is not available here).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** A trade's price: so many of one item. */
public record ItemCost(Item item, int count) {
    public ItemCost(ItemLike item, int count) {
        this(item.asItem(), count);
    }

    public boolean test(ItemStack stack) {
        return stack.is(item);
    }
}
