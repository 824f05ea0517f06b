/*
 * Runs after CraftingMenu's static grid update has filled result slot 0, and asks
 * LockedResults.update whether that result is locked for the player. When it is, the mixin empties
 * the slot and pushes the change to the client. Only server players are checked, so client-side
 * updates pass through.
 */
package com.galrilix.constellation.mixin;

import com.galrilix.constellation.server.LockedResults;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears a crafting grid's result while {@link LockedResults} reports it as locked; the crafting table and the
 * inventory's own grid both compute their result here.
 */
@Mixin(CraftingMenu.class)
public abstract class CraftingMenuMixin {
    /**
     * Injected at TAIL, so vanilla has already computed the real result for the check. The
     * arguments are the menu's container id, the result's slot number (0 in crafting menus), the
     * grid items and the result. Without broadcastChanges() the client would keep showing the
     * cleared item until the next sync.
     */
    @Inject(method = "slotChangedCraftingGrid", at = @At("TAIL"))
    private static void galrilix_constellation$lockResult(
            final AbstractContainerMenu menu,
            final ServerLevel ignoredLevel,
            final Player player,
            final CraftingContainer craftSlots,
            final ResultContainer resultSlots,
            final @Nullable RecipeHolder<CraftingRecipe> ignoredRecipeHint,
            final CallbackInfo callback
    ) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        if (LockedResults.update(serverPlayer, menu.containerId, 0, craftSlots.getItems(), resultSlots.getItem(0))) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            menu.broadcastChanges();
        }
    }
}
