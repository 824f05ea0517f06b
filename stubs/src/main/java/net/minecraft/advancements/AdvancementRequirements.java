// Stand-in for Minecraft's net.minecraft.advancements.AdvancementRequirements.
package net.minecraft.advancements;

import java.util.*;
import java.util.function.Predicate;

/** Groups of criteria; each group needs one of its criteria done. */
public record AdvancementRequirements(List<List<String>> requirements) {
    public static AdvancementRequirements allOf(Collection<String> criteria) {
        return new AdvancementRequirements(criteria.stream().map(List::of).toList());
    }

    public boolean test(Predicate<String> done) {
        return !requirements.isEmpty() && requirements.stream().allMatch(group -> group.stream().anyMatch(done));
    }
}
