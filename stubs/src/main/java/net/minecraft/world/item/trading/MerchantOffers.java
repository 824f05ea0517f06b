// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** A merchant's offers, in order. */
public class MerchantOffers extends ArrayList<MerchantOffer> {
    public @Nullable MerchantOffer getRecipeFor(ItemStack costA, ItemStack costB, int index) {
        // Unlike vanilla, a selected offer that fails falls back to scanning every offer.
        if (index >= 0 && index < size() && get(index).satisfiedBy(costA, costB)) return get(index);
        return stream().filter(offer -> offer.satisfiedBy(costA, costB)).findFirst().orElse(null);
    }
}
