// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress.
package net.minecraft.advancements;

import java.util.*;

/** One player's progress on one advancement. */
public class AdvancementProgress {
    private AdvancementRequirements requirements = new AdvancementRequirements(List.of());
    private final Set<String> completed = new HashSet<>();

    public void update(AdvancementRequirements newRequirements) {
        requirements = newRequirements;
    }

    public boolean isDone() {
        return requirements.test(completed::contains);
    }

    public boolean grantProgress(String criterion) {
        // Accepts any name; Minecraft returns false for a criterion the advancement lacks.
        return completed.add(criterion);
    }
}
