// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade: a price in one item for a result; uses and price changes are left out. */
public record MerchantOffer(ItemCost baseCostA, ItemStack result) {
    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, result);
    }

    public ItemStack assemble() { return result.copy(); }

    public boolean satisfiedBy(ItemStack costA, ItemStack costB) {
        return baseCostA.test(costA) && costA.getCount() >= baseCostA.count() && costB.isEmpty();
    }
}
