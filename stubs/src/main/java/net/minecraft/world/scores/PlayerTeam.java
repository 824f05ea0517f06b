// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam.
package net.minecraft.world.scores;

import java.util.*;

import net.minecraft.network.chat.*;

/** A scoreboard team: its name (also shown) and members. */
public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }

    public String getName() { return name; }
    public Collection<String> getPlayers() { return players; }

    /** The name in square brackets. */
    public MutableComponent getFormattedDisplayName() {
        return Component.literal("[").append(Component.literal(name)).append("]");
    }
}
