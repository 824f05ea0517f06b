/*
 * After the merchant container recomputes its sell item, the offered result is checked against
 * ConstellationService for the trading server player. A locked result is recorded with
 * LockedResults along with the locking star, then removed from the slot. An empty or allowed
 * result clears any earlier record for that container and slot.
 */
package com.galrilix.constellation.mixin;

import com.galrilix.constellation.server.ConstellationService;
import com.galrilix.constellation.server.LockedResults;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides a merchant's traded item while the trade is locked for the trading player. */
@Mixin(MerchantContainer.class)
public abstract class MerchantContainerMixin {
    /**
     * Output slot of the merchant container; slots 0 and 1 hold the payment items.
     */
    private static final int RESULT_SLOT = 2;

    @Shadow
    public abstract ItemStack getItem(int index);

    @Shadow
    public abstract void setItem(int index, ItemStack stack);

    @Shadow
    @Final
    private Merchant merchant;

    @Inject(method = "updateSellItem", at = @At("TAIL"))
    private void galrilix_constellation$lockTrade(final CallbackInfo callback) {
        if (!(merchant.getTradingPlayer() instanceof ServerPlayer player)) {
            return;
        }
        final ItemStack result = getItem(RESULT_SLOT);
        // The container has no id of its own, so the player's open menu id keys the record
        // together with the slot.
        final int containerId = player.containerMenu.containerId;
        // An empty result skips the lookup and falls through to clearing.
        final Identifier lockingStar = result.isEmpty() ? null : ConstellationService.tradeLock(player, result);
        if (lockingStar != null) {
            // The stack is recorded before the slot is emptied, so LockedResults still receives
            // the real item.
            LockedResults.show(player, containerId, RESULT_SLOT, result, lockingStar, LockedResults.Kind.TRADE);
            setItem(RESULT_SLOT, ItemStack.EMPTY);
        } else {
            LockedResults.clear(player, containerId, RESULT_SLOT);
        }
    }
}
