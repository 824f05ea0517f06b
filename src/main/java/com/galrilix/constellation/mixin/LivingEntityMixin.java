/*
 * Injects at the start of LivingEntity.startUsingItem and cancels the use when a player holds gear
 * that ConstellationService.canUseGear rejects, warning them through ConstellationEvents.warn;
 * other entities pass through untouched.
 */
package com.galrilix.constellation.mixin;

import com.galrilix.constellation.server.ConstellationEvents;
import com.galrilix.constellation.server.ConstellationService;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    /** Blocks gear the player has not unlocked at the instant they try to use it. */
    @Inject(method = "startUsingItem", at = @At("HEAD"), cancellable = true)
    private void galrilix_constellation$blockLockedGear(
            final InteractionHand hand,
            final CallbackInfo callback
    ) {
        // The cast through Object is needed because the mixin class is not a LivingEntity at
        // compile time.
        final var self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) {
            return;
        }

        // Checks the stack in the hand being used, so main hand and off hand are both covered.
        final var heldItem = self.getItemInHand(hand);
        if (!ConstellationService.canUseGear(player, heldItem)) {
            ConstellationEvents.warn(player, heldItem);
            // Cancelling at the head stops the use before it starts.
            callback.cancel();
        }
    }
}
