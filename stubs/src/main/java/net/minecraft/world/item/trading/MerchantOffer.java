// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer (the game is not available here).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** One trade: a price in one kind of item for a result. Uses, experience and price changes are not modelled. */
public class MerchantOffer {
    private final ItemCost baseCostA;
    private final ItemStack result;

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }

    public ItemStack assemble() {
        return result.copy();
    }

    /** Whether the first payment covers the price and the second slot is empty. */
    public boolean satisfiedBy(ItemStack costA, ItemStack costB) {
        return baseCostA.test(costA) && costA.getCount() >= baseCostA.count() && costB.isEmpty();
    }
}
