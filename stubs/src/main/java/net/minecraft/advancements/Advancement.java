// Stand-in for Minecraft's net.minecraft.advancements.Advancement.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** An advancement: its parent in the tree and the criteria that complete it. */
public record Advancement(Optional<Identifier> parent, AdvancementRequirements requirements) {
}
