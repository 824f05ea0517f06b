// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager.
package net.minecraft.server;

import java.util.*;

import net.minecraft.advancements.*;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** The vanilla advancements the mod names, each with its real criterion. */
public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        // Only these seven exist here and none is read from data packs; get returns null for any
        // other id.
        Map.of("story/enter_the_nether", "entered_nether", "story/enchant_item", "enchanted_item",
                "story/follow_ender_eye", "in_stronghold", "nether/brew_potion", "potion",
                "end/kill_dragon", "killed_dragon", "end/enter_end_gateway", "entered_end_gateway",
                "end/find_end_city", "in_city").forEach((path, criterion) -> {
                    Identifier id = Identifier.withDefaultNamespace(path);
                    advancements.put(id, new AdvancementHolder(id,
                            new Advancement(Optional.empty(), AdvancementRequirements.allOf(List.of(criterion)))));
                });
    }

    public @Nullable AdvancementHolder get(Identifier id) { return advancements.get(id); }
}
