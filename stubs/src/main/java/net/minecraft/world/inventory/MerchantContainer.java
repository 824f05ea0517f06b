// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantContainer.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.*;

/** A trade's slots: payments 0 and 1, and the matching offer's sale in slot 2. */
public class MerchantContainer implements Container {
    private final Merchant merchant;
    private final ItemStack[] itemStacks = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};

    public MerchantContainer(Merchant merchant) { this.merchant = merchant; }

    @Override
    public int getContainerSize() { return itemStacks.length; }

    @Override
    public ItemStack getItem(int slot) { return itemStacks[slot]; }

    @Override
    public void setItem(int slot, ItemStack stack) {
        itemStacks[slot] = stack;
        if (slot < 2) updateSellItem();
    }

    @Override
    public void setChanged() { updateSellItem(); }

    public void updateSellItem() {
        ItemStack first = itemStacks[0].isEmpty() ? itemStacks[1] : itemStacks[0];
        ItemStack second = itemStacks[0].isEmpty() ? ItemStack.EMPTY : itemStacks[1];
        MerchantOffers offers = merchant.getOffers();
        // Uses selection hint 0 rather than the player's chosen trade, and no out-of-stock check
        // is made here, unlike Minecraft.
        MerchantOffer offer = first.isEmpty() ? null : offers.getRecipeFor(first, second, 0);
        if (offer == null && !first.isEmpty()) offer = offers.getRecipeFor(second, first, 0);
        setItem(2, offer == null ? ItemStack.EMPTY : offer.assemble());
    }
}
