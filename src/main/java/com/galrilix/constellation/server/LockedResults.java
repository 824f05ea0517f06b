package com.galrilix.constellation.server;

import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.star.LockText;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Decides whether a result slot shows a locked-result hologram, and sends it to the client.
 */
public final class LockedResults {
    private LockedResults() {}

    /** Which kind of result slot the hologram is for. */
    public enum Kind { CRAFT, TRADE }

    /** Container currently showing a hologram, per player. */
    private static final Map<UUID, Integer> SHOWING = new ConcurrentHashMap<>();

    /**
     * Re-evaluates one result slot after a grid change.
     *
     * @return whether a hologram is now in place
     */
    public static boolean update(ServerPlayer player, int containerId, int slot,
                                 Iterable<ItemStack> inputs, ItemStack wouldBe) {
        if (!wouldBe.isEmpty()) {
            Identifier star = ConstellationService.craftLock(player, inputs, wouldBe);
            if (star != null) {
                show(player, containerId, slot, wouldBe, star, Kind.CRAFT);
                return true;
            }
        }
        clear(player, containerId, slot);
        return false;
    }

    /** Pushes a hologram for an already-computed result. */
    public static void show(ServerPlayer player, int containerId, int slot,
                            ItemStack wouldBe, Identifier star, Kind kind) {
        SHOWING.put(player.getUUID(), containerId);
        ConstellationService.send(player,
                new Payloads.LockedResult(containerId, slot, wouldBe.copy(), star, kind.ordinal()));
        player.sendOverlayMessage(kind == Kind.TRADE
                ? LockText.trade(star) : LockText.craft(star));
    }

    public static void clear(ServerPlayer player, int containerId, int slot) {
        if (SHOWING.remove(player.getUUID()) != null) {
            ConstellationService.send(player, new Payloads.LockedResult(
                    containerId, slot, ItemStack.EMPTY, Identifier.withDefaultNamespace("air"), 0));
        }
    }

    public static void forget(ServerPlayer player) {
        SHOWING.remove(player.getUUID());
    }
}
