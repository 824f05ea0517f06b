// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantContainer (the game is not available here).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/** A trade's slots: payments 0 and 1, and slot 2 showing what the matching offer sells. */
public class MerchantContainer implements Container {
    private final Merchant merchant;
    private final List<ItemStack> itemStacks = new ArrayList<>(Collections.nCopies(3, ItemStack.EMPTY));

    public MerchantContainer(Merchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public int getContainerSize() {
        return itemStacks.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return itemStacks.get(slot);
    }

    /** Setting a payment slot updates the offered result. */
    @Override
    public void setItem(int slot, ItemStack stack) {
        itemStacks.set(slot, stack);
        if (slot < 2) {
            updateSellItem();
        }
    }

    @Override
    public void setChanged() {
        updateSellItem();
    }

    /** Shows in slot 2 the result of the offer the payments satisfy (in either order), else nothing. */
    public void updateSellItem() {
        ItemStack first = itemStacks.get(0).isEmpty() ? itemStacks.get(1) : itemStacks.get(0);
        ItemStack second = itemStacks.get(0).isEmpty() ? ItemStack.EMPTY : itemStacks.get(1);
        MerchantOffer offer = null;
        if (!first.isEmpty()) {
            MerchantOffers offers = merchant.getOffers();
            offer = offers.getRecipeFor(first, second, 0);
            if (offer == null) {
                offer = offers.getRecipeFor(second, first, 0);
            }
        }
        setItem(2, offer == null ? ItemStack.EMPTY : offer.assemble());
    }
}
