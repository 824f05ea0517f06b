/*
 * Clears the stonecutter's result slot for a player whose selected output LockedResults.update
 * reports as locked. setupResultSlot gets no player, so a constructor hook stores the menu's
 * player first. The result hook runs after vanilla has filled the slot, acts only for a
 * ServerPlayer, and pushes the emptied slot to the client at once.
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
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides the stonecutter's output while {@link LockedResults} reports it as locked. */
@Mixin(StonecutterMenu.class)
public abstract class StonecutterMenuMixin extends AbstractContainerMenu {
    /**
     * Vanilla's input container and result slot, reached through the shadows.
     */
    @Shadow
    @Final
    public Container container;

    @Shadow
    @Final
    private Slot resultSlot;

    /**
     * Set at the end of construction; stays null only if the inventory has no player.
     */
    @Unique
    private @Nullable Player galrilix_constellation$player;

    /**
     * Mixin constructors are not merged into the target; this one only lets the class compile
     * against its superclass.
     */
    private StonecutterMenuMixin(
            final MenuType<?> ignoredMenuType,
            final int ignoredContainerId
    ) {
        super(ignoredMenuType, ignoredContainerId);
    }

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

    @Inject(method = "setupResultSlot", at = @At("TAIL"))
    private void galrilix_constellation$lockResult(final int ignoredRecipeId, final CallbackInfo callback) {
        // On the client the stored player is not a ServerPlayer, so only the server clears the
        // slot.
        if (!(galrilix_constellation$player instanceof ServerPlayer player)) {
            return;
        }

        // Slot 0 of the container holds the single input item.
        final var inputs = List.of(container.getItem(0));
        if (LockedResults.update(player, containerId, 1, inputs, resultSlot.getItem())) {
            // Clearing after vanilla's fill and broadcasting right away keeps the client from
            // showing the locked result.
            resultSlot.set(ItemStack.EMPTY);
            broadcastChanges();
        }
    }
}
