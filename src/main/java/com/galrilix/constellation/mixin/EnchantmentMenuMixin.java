/*
 * Cancels an enchanting-table button press on the server when ConstellationService.enchantLock
 * names a star for the item in the table's first slot, and shows the player LockText's message for
 * that star as an overlay instead.
 */
package com.galrilix.constellation.mixin;

import com.galrilix.constellation.server.ConstellationService;
import com.galrilix.constellation.star.LockText;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Refuses to enchant gear whose star the player has not lit. */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {
    /**
     * The table's slot container; slot 0 holds the item being enchanted.
     */
    @Shadow
    @Final
    private Container enchantSlots;

    /**
     * Injected at HEAD with cancellation. Setting false ends the method before vanilla spends
     * anything, whichever button was pressed. Non-server players are not checked.
     */
    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void galrilix_constellation$lockEnchant(
            final Player player,
            final int ignoredButtonId,
            final CallbackInfoReturnable<Boolean> callback
    ) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        final Identifier lockingStar = ConstellationService.enchantLock(serverPlayer, enchantSlots.getItem(0));
        if (lockingStar != null) {
            serverPlayer.sendOverlayMessage(LockText.enchant(lockingStar));
            callback.setReturnValue(false);
        }
    }
}
