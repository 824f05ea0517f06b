/*
 * Keeps the most recent server snapshot in one static field, which the networking side sets
 * through accept and empties through clear, and answers every query from it. While no snapshot is
 * held, getters fall back to defaults: zero, empty collections, all locks on, the synced
 * attachment for lit stars, or the deed's own objective count. Per-deed progress is read by
 * flattening era and deed into one index. Pinning, lighting and requests are only sent to the
 * server as payloads; nothing here changes the stored snapshot when they are sent.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.LockFlags;
import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.data.PlayerProgress;
import com.galrilix.constellation.data.ProgressAttachments;
import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.star.Constellation;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * The client's view of the player's constellation, fed by the server's snapshots.
 */
public final class ClientState {
    /**
     * Null before the first snapshot and again after clear; every getter checks it before reading.
     */
    private static Payloads.@Nullable Snapshot latest;

    private ClientState() {}

    static void accept(Payloads.Snapshot snapshot) {
        latest = snapshot;
    }

    static void clear() {
        latest = null;
    }

    public static int points() {
        return latest == null ? 0 : latest.points();
    }

    public static Set<Identifier> lit() {
        // Set.copyOf hands callers an unmodifiable copy, so the snapshot's set cannot be changed
        // through it.
        if (latest != null) return Set.copyOf(latest.lit());
        // Before the first snapshot arrives, fall back to the player's synced attachment.
        LocalPlayer player = Minecraft.getInstance().player;
        return player == null ? Set.of() : ProgressAttachments.get(player).syncedLit();
    }

    public static int era() {
        return Constellation.currentEra(lit());
    }

    public static Constellation.Status status(Identifier star) {
        return Constellation.status(star, lit(), points());
    }

    /** Defaults to locking everything until a snapshot says otherwise. */
    public static LockFlags locks() {
        return latest == null ? LockFlags.ALL : latest.locks();
    }

    public static Optional<Component> group() {
        return latest == null ? Optional.empty() : latest.group();
    }

    public static int bounty() {
        return latest == null ? 0 : latest.bounty();
    }

    public static int bountyGoal() {
        return latest == null ? 0 : latest.bountyGoal();
    }

    /** Per-deed progress as the server reported it; zero until the first snapshot lands. */
    public static int have(int era, int deed) {
        int index = offset(era) + deed;
        // Indexes past the snapshot's list read as zero rather than throwing.
        return latest != null && index < latest.have().size() ? latest.have().get(index) : 0;
    }

    public static int goal(int era, int deed) {
        int index = offset(era) + deed;
        // Without a snapshot the goal comes from the local constellation definition, so done stays
        // false until progress arrives, unless that count is zero or less.
        if (latest != null && index < latest.goal().size()) return latest.goal().get(index);
        return Constellation.era(era).deeds().get(deed).objective().count();
    }

    public static boolean done(int era, int deed) {
        return have(era, deed) >= goal(era, deed);
    }

    /** The server's snapshot is flattened in era-then-deed order. */
    private static int offset(int era) {
        int offset = 0;
        // Sums the deed counts of all earlier eras; with 4 deeds in era 0 and 5 in era 1, era 2
        // deed 1 maps to index 4 + 5 + 1 = 10.
        for (int i = 0; i < era; i++) offset += Constellation.era(i).deeds().size();
        return offset;
    }

    /** The stable id a deed is pinned under (see {@link GroupProgress#deedKey}). */
    public static String deedKey(int era, int deed) {
        return GroupProgress.deedKey(Constellation.eraId(era), Constellation.era(era).deeds().get(deed).objective());
    }

    public static List<String> pinned() {
        return latest == null ? List.of() : latest.pinned();
    }

    public static boolean isPinned(int era, int deed) {
        return pinned().contains(deedKey(era, deed));
    }

    public static boolean pinsFull() {
        // Uses at-least, so a list at or above the cap counts as full.
        return pinned().size() >= PlayerProgress.MAX_PINS;
    }

    public static void togglePin(int era, int deed) {
        // Only sends the request; isPinned changes once a later snapshot carries the new pin list.
        ClientPlayNetworking.send(new Payloads.TogglePin(deedKey(era, deed)));
    }

    public static void light(Identifier star) {
        ClientPlayNetworking.send(new Payloads.Light(star));
    }

    /** Sends a request payload to the server. */
    public static void request() {
        ClientPlayNetworking.send(new Payloads.Request());
    }
}
