// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (the game is not available here).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** The advancements the server knows: the vanilla ones the mod names, each with its real criterion. */
public class ServerAdvancementManager {
    private static final Map<String, String> VANILLA = Map.of(
            "story/enter_the_nether", "entered_nether",
            "story/enchant_item", "enchanted_item",
            "story/follow_ender_eye", "in_stronghold",
            "nether/brew_potion", "potion",
            "end/kill_dragon", "killed_dragon",
            "end/enter_end_gateway", "entered_end_gateway",
            "end/find_end_city", "in_city");

    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        VANILLA.forEach((path, criterion) -> {
            Identifier id = Identifier.withDefaultNamespace(path);
            advancements.put(id, new AdvancementHolder(id,
                    new Advancement(Optional.empty(), AdvancementRequirements.allOf(List.of(criterion)))));
        });
    }

    public @Nullable AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }
}
