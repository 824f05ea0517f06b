/*
 * Blanks the smithing table's result on the server when LockedResults.update reports it locked,
 * checking after vanilla createResult has filled it. The player, input slots, result slots and
 * result slot number all come from ItemCombinerMenu, which the mixin extends to reach them.
 */
package com.galrilix.constellation.mixin;

import com.galrilix.constellation.server.LockedResults;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Clears the smithing table's result while {@link LockedResults} reports it as locked. */
@Mixin(SmithingMenu.class)
public abstract class SmithingMenuMixin extends ItemCombinerMenu {
    /**
     * Needed only for the class to extend ItemCombinerMenu; Mixin does not add it to the smithing
     * menu.
     */
    private SmithingMenuMixin(
            final MenuType<?> ignoredMenuType,
            final int ignoredContainerId,
            final Inventory ignoredInventory,
            final ContainerLevelAccess ignoredAccess,
            final ItemCombinerMenuSlotDefinition ignoredInputSlotIndexes
    ) {
        super(ignoredMenuType, ignoredContainerId, ignoredInventory, ignoredAccess, ignoredInputSlotIndexes);
    }

    @Inject(method = "createResult", at = @At("TAIL"))
    private void galrilix_constellation$lockResult(final CallbackInfo callback) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // The template, base and addition slots, in vanilla's order.
        final var inputs = List.of(inputSlots.getItem(0), inputSlots.getItem(1), inputSlots.getItem(2));
        if (LockedResults.update(serverPlayer, containerId, getResultSlot(), inputs, resultSlots.getItem(0))) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            broadcastChanges();
        }
    }
}
