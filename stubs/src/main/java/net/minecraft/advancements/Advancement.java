// Stand-in for Minecraft's net.minecraft.advancements.Advancement.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** An advancement: its parent and its criteria. */
public record Advancement(Optional<Identifier> parent, AdvancementRequirements requirements) {
}
