// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers (the game is not available here).
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** A merchant's offers, in order. */
public class MerchantOffers extends ArrayList<MerchantOffer> {
    /** The offer at {@code index} if the payments satisfy it, else the first one they satisfy. */
    public @Nullable MerchantOffer getRecipeFor(ItemStack costA, ItemStack costB, int index) {
        if (index >= 0 && index < size() && get(index).satisfiedBy(costA, costB)) {
            return get(index);
        }
        for (MerchantOffer offer : this) {
            if (offer.satisfiedBy(costA, costB)) {
                return offer;
            }
        }
        return null;
    }
}
