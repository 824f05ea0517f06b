// Stand-in for Minecraft's net.minecraft.world.item.trading.Merchant.
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/** Someone who trades: their offers and the player trading with them. */
public interface Merchant {
    @Nullable Player getTradingPlayer();

    MerchantOffers getOffers();

    void overrideOffers(MerchantOffers offers);
}
