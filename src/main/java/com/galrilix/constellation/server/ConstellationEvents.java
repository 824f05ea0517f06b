/*
 * Hooks into Fabric server events to enforce the gear, armour and workstation locks that
 * ConstellationService decides. At the end of every server tick, each online player goes through
 * tickPlayer, and every 20 server ticks the service clock advances. Breaking blocks and melee
 * attacks are cancelled when the main-hand item is locked, and using a locked workstation is
 * refused. Joining and leaving pass the player to ConstellationService.onLogin and
 * LockedResults.forget.
 */
package com.galrilix.constellation.server;

import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.LockText;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Server-side enforcement of the hard locks: locked gear, locked armour and locked workstations.
 * Each denial sends a reminder to the action bar.
 */
public final class ConstellationEvents {
    private ConstellationEvents() {}

    public static void register() {
        ServerPlayerEvents.JOIN.register(ConstellationService::onLogin);
        ServerPlayerEvents.LEAVE.register(LockedResults::forget);

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) tickPlayer(player);
            // Uses the server's own tick count, so the clock runs on a different schedule from the
            // per-player work, which follows each player's tickCount.
            if (server.getTickCount() % 20 == 0) ConstellationService.tickClock(server);
        });

        // Breaking blocks with locked gear in hand.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            // Any player that is not a ServerPlayer is allowed through without a check.
            if (!(player instanceof ServerPlayer sp)) return true;
            ItemStack held = sp.getMainHandItem();
            // Only the main-hand item is checked.
            if (ConstellationService.canUseGear(sp, held)) return true;
            warn(sp, held);
            // Returning false cancels the break.
            return false;
        });

        // Melee with locked gear in hand.
        AttackEntityCallback.EVENT.register((player, level, hand, target, hitResult) -> {
            if (!(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
            ItemStack held = sp.getMainHandItem();
            if (ConstellationService.canUseGear(sp, held)) return InteractionResult.PASS;
            warn(sp, held);
            return InteractionResult.FAIL;
        });

        // Workstations: a locked bench never opens.
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // The lock is looked up for any Player without a side check, so a non-null lock
            // cancels the use, but only a ServerPlayer is sent the message.
            BlockState state = level.getBlockState(hit.getBlockPos());
            Identifier lock = ConstellationService.workstationLock(player, state);
            // Null means this block is not locked for the player, and the use goes ahead.
            if (lock == null) return InteractionResult.PASS;
            if (player instanceof ServerPlayer sp) {
                sp.sendOverlayMessage(LockText.workstation(state.getBlock(), lock));
            }
            return InteractionResult.FAIL;
        });
    }

    /** Every tick: elytra check; once a second: service tick, tracker sync and the worn-gear check. */
    private static void tickPlayer(ServerPlayer player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // Runs every tick because gliding can start on any tick, and a locked chest item ends the
        // flight at once.
        if (player.isFallFlying() && !ConstellationService.canUseGear(player, chest)) {
            player.stopFallFlying();
            warn(player, chest);
        }
        // The rest runs once every 20 of the player's own ticks. A tickCount of 40 runs it, and 41
        // returns here.
        if (player.tickCount % 20 != 0) return;
        ConstellationService.tick(player);
        ConstellationService.syncTracker(player);
        removeLockedArmor(player);
    }

    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Locked gear does not stay worn: it moves to the inventory, or is dropped when that is full.
     */
    private static void removeLockedArmor(ServerPlayer player) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack worn = player.getItemBySlot(slot);
            // Empty slots are skipped so that no warning is sent for them.
            if (worn.isEmpty() || ConstellationService.canUseGear(player, worn)) continue;
            warn(player, worn);
            // The slot is cleared before the stack is added to the inventory. If the inventory
            // does not take the stack, it is dropped.
            player.setItemSlot(slot, ItemStack.EMPTY);
            if (!player.getInventory().add(worn)) player.drop(worn, false);
        }
    }

    /**
     * Sends nothing if the stack maps to no star or the player is not a ServerPlayer.
     */
    public static void warn(Player player, ItemStack stack) {
        Identifier star = Constellation.gearStar(stack);
        if (player instanceof ServerPlayer sp && star != null) {
            sp.sendOverlayMessage(LockText.equipment(star));
        }
    }
}
