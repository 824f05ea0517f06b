// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam (the game is not available here).
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** A scoreboard team: a name, a display name and the names of its members. */
public class PlayerTeam {
    private final String name;
    private final Component displayName;
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
        this.displayName = Component.literal(name);
    }

    public String getName() {
        return name;
    }

    /** The display name in square brackets, as chat shows a team. */
    public MutableComponent getFormattedDisplayName() {
        return Component.literal("[").append(displayName).append("]");
    }

    public Collection<String> getPlayers() {
        return players;
    }
}
