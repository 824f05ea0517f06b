// Stand-in for Minecraft's net.minecraft.world.entity.npc.ClientSideMerchant.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.*;

/** A merchant with no villager: the offers it is given, one trading player. */
public class ClientSideMerchant implements Merchant {
    private final Player source;
    private MerchantOffers offers = new MerchantOffers();

    public ClientSideMerchant(Player source) { this.source = source; }

    @Override
    public Player getTradingPlayer() { return source; }

    @Override
    public MerchantOffers getOffers() { return offers; }

    @Override
    public void overrideOffers(MerchantOffers offers) { this.offers = offers; }
}
