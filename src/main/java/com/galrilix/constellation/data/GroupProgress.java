package com.galrilix.constellation.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.galrilix.constellation.star.Objective;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * One group's progression: score, the stars it has lit, its raw progress toward each deed
 * objective and the deeds already completed. {@code epoch} increments on every {@link #reset()}.
 */
public record GroupProgress(
        int points,
        Set<Identifier> lit,
        Map<String, Integer> counts,
        Set<String> done,
        int epoch
) {
    public static final GroupProgress NEW = new GroupProgress(0, Set.of(), Map.of(), Set.of(), 0);

    public static final MapCodec<GroupProgress> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.INT.optionalFieldOf("points", 0).forGetter(GroupProgress::points),
                    Identifier.CODEC.listOf().xmap(Set::copyOf, List::copyOf)
                            .optionalFieldOf("lit", Set.of()).forGetter(GroupProgress::lit),
                    Codec.unboundedMap(Codec.STRING, Codec.INT)
                            .optionalFieldOf("counts", Map.of()).forGetter(GroupProgress::counts),
                    Codec.STRING.listOf().xmap(Set::copyOf, List::copyOf)
                            .optionalFieldOf("done", Set.of()).forGetter(GroupProgress::done),
                    Codec.INT.optionalFieldOf("epoch", 0).forGetter(GroupProgress::epoch)
            ).apply(instance, GroupProgress::new));

    public static final Codec<GroupProgress> CODEC = MAP_CODEC.codec();

    public GroupProgress {
        lit = Set.copyOf(lit);
        counts = Map.copyOf(counts);
        done = Set.copyOf(done);
    }

    /**
     * Key for a deed's progress counter and its done flag, built from the era and the objective key.
     */
    public static String deedKey(Identifier era, Objective objective) {
        return era + "|" + objective.key();
    }

    public boolean isLit(Identifier star) {
        return lit.contains(star);
    }

    public int count(String key) {
        return counts.getOrDefault(key, 0);
    }

    // Each mutator returns a fresh record; the immutable maps and sets make sharing safe.

    public GroupProgress add(String key, int amount) {
        Map<String, Integer> next = new HashMap<>(counts);
        next.merge(key, amount, Integer::sum);
        return new GroupProgress(points, lit, next, done, epoch);
    }

    public GroupProgress withDone(String key, int reward) {
        Set<String> nextDone = new HashSet<>(done);
        nextDone.add(key);
        return new GroupProgress(points + reward, lit, counts, nextDone, epoch);
    }

    public GroupProgress light(Identifier star, int cost) {
        Set<Identifier> nextLit = new HashSet<>(lit);
        nextLit.add(star);
        return new GroupProgress(points - cost, nextLit, counts, done, epoch);
    }

    public GroupProgress withPoints(int newPoints) {
        return new GroupProgress(Math.max(0, newPoints), lit, counts, done, epoch);
    }

    /** Wipes everything and advances the epoch. */
    public GroupProgress reset() {
        return new GroupProgress(0, Set.of(), Map.of(), Set.of(), epoch + 1);
    }
}
