/*
 * Cancels a portal teleport into a different dimension when any player making the trip is locked
 * out of that dimension. The hook gathers every travelling player and asks ConstellationService
 * for a locking star for each one. On the first hit it shows that player a message and returns
 * null from teleport instead of moving the entity.
 */
package com.galrilix.constellation.mixin;

import com.galrilix.constellation.server.ConstellationService;
import com.galrilix.constellation.star.LockText;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {
    /**
     * Refuses a portal transition into another dimension when it is locked for any travelling player
     * (the entity itself, its passengers, or the owner of a thrown ender pearl).
     */
    @Inject(method = "teleport", at = @At("HEAD"), cancellable = true)
    private void galrilix_constellation$lockTravel(
            final TeleportTransition teleportTransition,
            final CallbackInfoReturnable<Entity> callback
    ) {
        final var self = (Entity) (Object) this;
        // A teleport with no active portal process is not a portal trip and passes unchecked.
        if (self.portalProcess == null) {
            return;
        }

        final ServerLevel nextLevel = teleportTransition.newLevel();
        final ResourceKey<Level> nextDimension = nextLevel.dimension();
        // A transition that stays in the current dimension never locks.
        if (nextDimension == self.level().dimension()) {
            return;
        }

        final List<ServerPlayer> travelers = new ArrayList<>();
        if (self instanceof ServerPlayer player) {
            travelers.add(player);
        }
        // getIndirectPassengers also includes riders of riders, so a player on a stacked mount is
        // checked too.
        for (final var passenger : self.getIndirectPassengers()) {
            if (passenger instanceof ServerPlayer passengerPlayer) {
                travelers.add(passengerPlayer);
            }
        }
        // A thrown pearl carries its owner to where it lands, so the owner counts as a traveller
        // even though the pearl is the entity being moved.
        if (self instanceof ThrownEnderpearl enderpearl
                && enderpearl.getOwner() instanceof ServerPlayer owner) {
            travelers.add(owner);
        }

        for (final var traveler : travelers) {
            // Null means this traveller may enter; otherwise the value names the star that locks
            // the dimension.
            final Identifier lockingStar = ConstellationService.travelLock(traveler, nextDimension);
            if (lockingStar == null) {
                continue;
            }
            traveler.sendOverlayMessage(LockText.travel(nextDimension.identifier(), lockingStar));
            // A null return stops the whole transition, so one locked player keeps the entity and
            // all of its riders from crossing. Only that first player is messaged and the rest of
            // the list is skipped.
            callback.setReturnValue(null);
            return;
        }
    }
}
