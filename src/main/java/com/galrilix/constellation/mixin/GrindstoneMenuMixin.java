/*
 * Blanks the grindstone's result on the server when LockedResults.update reports it locked.
 * createResult has no player at hand, so a constructor hook stores the inventory's player in a
 * unique field. The check after createResult then reads that player, the two input slots and the
 * filled result.
 */
package com.galrilix.constellation.mixin;

import com.galrilix.constellation.server.LockedResults;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Clears the grindstone's result while {@link LockedResults} reports it as locked. */
@Mixin(GrindstoneMenu.class)
public abstract class GrindstoneMenuMixin extends AbstractContainerMenu {
    /**
     * The two input slots, read as the inputs of the lock check.
     */
    @Shadow
    @Final
    Container repairSlots;

    @Shadow
    @Final
    private Container resultSlots;

    /**
     * Set by the constructor hook; stays null until then.
     */
    @Unique
    private @Nullable Player galrilix_constellation$player;

    /**
     * Needed only for the class to extend AbstractContainerMenu; Mixin does not add it to the
     * grindstone.
     */
    private GrindstoneMenuMixin(
            final MenuType<?> ignoredMenuType,
            final int ignoredContainerId
    ) {
        super(ignoredMenuType, ignoredContainerId);
    }

    /**
     * Hooks the constructor that takes a ContainerLevelAccess.
     */
    @Inject(
            method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V",
            at = @At("TAIL")
    )
    private void galrilix_constellation$rememberPlayer(
            final int ignoredContainerId,
            final Inventory inventory,
            final ContainerLevelAccess ignoredAccess,
            final CallbackInfo callback
    ) {
        this.galrilix_constellation$player = inventory.player;
    }

    @Inject(method = "createResult", at = @At("TAIL"))
    private void galrilix_constellation$lockResult(final CallbackInfo callback) {
        // A missing player or a client player skips the check.
        if (!(galrilix_constellation$player instanceof ServerPlayer player)) {
            return;
        }

        final var inputs = List.of(repairSlots.getItem(0), repairSlots.getItem(1));
        // 2 is the grindstone's result slot number, after its two inputs. broadcastChanges() sends
        // the emptied slot to the client at once.
        if (LockedResults.update(player, containerId, 2, inputs, resultSlots.getItem(0))) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            broadcastChanges();
        }
    }
}
