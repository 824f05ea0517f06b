/*
 * Immutable per-player record: the player's own GroupProgress plus a last raw value per key, a
 * tracked key, pinned deed keys, a welcomed flag and the lit set last synced to the client. Every
 * change goes through a with-method that returns a new record and leaves the old one untouched.
 * The compact constructor copies the map and sets into unmodifiable collections, so a HashMap or
 * HashSet built inside a with-method is frozen before the record holds it. CODEC gives every field
 * except the own progress a default, so a missing field decodes to the value in NEW.
 */
package com.galrilix.constellation.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * The player-attachment: the player's own {@link GroupProgress} plus personal bookkeeping.
 * {@code syncedLit} is the lit set synced to this player's client.
 */
public record PlayerProgress(
        GroupProgress own,
        Map<String, Integer> lastRaw,
        String tracking,
        Set<String> pinned,
        boolean welcomed,
        Set<Identifier> syncedLit
) {
    /** Maximum number of pinned deeds. */
    public static final int MAX_PINS = 5;
    /**
     * Starting state: empty own progress, no raw values, blank tracking, no pins, not welcomed and
     * nothing synced.
     */
    public static final PlayerProgress NEW =
            new PlayerProgress(GroupProgress.NEW, Map.of(), "", Set.of(), false, Set.of());

    /**
     * The own progress fields are written into the same map, not nested under a key; pinned and
     * synced_lit are stored as lists and read back as sets, so duplicate entries in stored data
     * collapse to one.
     */
    public static final MapCodec<PlayerProgress> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    GroupProgress.MAP_CODEC.forGetter(PlayerProgress::own),
                    Codec.unboundedMap(Codec.STRING, Codec.INT)
                            .optionalFieldOf("last_raw", Map.of()).forGetter(PlayerProgress::lastRaw),
                    Codec.STRING.optionalFieldOf("tracking", "").forGetter(PlayerProgress::tracking),
                    Codec.STRING.listOf().xmap(Set::copyOf, List::copyOf)
                            .optionalFieldOf("pinned", Set.of()).forGetter(PlayerProgress::pinned),
                    Codec.BOOL.optionalFieldOf("welcomed", false).forGetter(PlayerProgress::welcomed),
                    Identifier.CODEC.listOf().xmap(Set::copyOf, List::copyOf)
                            .optionalFieldOf("synced_lit", Set.of()).forGetter(PlayerProgress::syncedLit)
            ).apply(instance, PlayerProgress::new));

    /**
     * Map.copyOf and Set.copyOf throw on null keys, values or elements, so a record never holds
     * nulls inside these collections.
     */
    public PlayerProgress {
        lastRaw = Map.copyOf(lastRaw);
        pinned = Set.copyOf(pinned);
        syncedLit = Set.copyOf(syncedLit);
    }

    public PlayerProgress withOwn(GroupProgress newOwn) {
        return new PlayerProgress(newOwn, lastRaw, tracking, pinned, welcomed, syncedLit);
    }

    /**
     * Replaces any earlier value under the key and keeps every other entry.
     */
    public PlayerProgress withLastRaw(String key, int raw) {
        Map<String, Integer> next = new HashMap<>(lastRaw);
        next.put(key, raw);
        return new PlayerProgress(own, next, tracking, pinned, welcomed, syncedLit);
    }

    /**
     * Swaps in the whole raw map along with the tracked key, so values from the previous map are
     * not carried over.
     */
    public PlayerProgress withTracking(String newTracking, Map<String, Integer> newLastRaw) {
        return new PlayerProgress(own, newLastRaw, newTracking, pinned, welcomed, syncedLit);
    }

    /**
     * Toggles a deed's pin; pinning is a no-op once {@link #MAX_PINS} deeds are already pinned.
     */
    public PlayerProgress withPinToggled(String deedKey) {
        // remove returns true when the deed was pinned, which makes this an unpin; otherwise it is
        // a pin. With five pinned, a sixth key returns this unchanged, while one of the five drops
        // the count to four.
        Set<String> next = new HashSet<>(pinned);
        if (!next.remove(deedKey)) {
            if (next.size() >= MAX_PINS) {
                return this;
            }
            next.add(deedKey);
        }
        return withPinned(next);
    }

    /**
     * Takes the set as given; the MAX_PINS limit is applied only in withPinToggled.
     */
    public PlayerProgress withPinned(Set<String> newPinned) {
        return new PlayerProgress(own, lastRaw, tracking, newPinned, welcomed, syncedLit);
    }

    /**
     * No method here sets the flag back to false.
     */
    public PlayerProgress markWelcomed() {
        return new PlayerProgress(own, lastRaw, tracking, pinned, true, syncedLit);
    }

    public PlayerProgress withSyncedLit(Set<Identifier> newSyncedLit) {
        return new PlayerProgress(own, lastRaw, tracking, pinned, welcomed, newSyncedLit);
    }
}
