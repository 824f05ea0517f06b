// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard.
package net.minecraft.world.scores;

import java.util.*;

import org.jspecify.annotations.Nullable;

/** Teams by name and each player's team; objectives and scores are left out. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public @Nullable PlayerTeam getPlayerTeam(String teamName) { return teamsByName.get(teamName); }
    public @Nullable PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }

    public PlayerTeam addPlayerTeam(String teamName) {
        if (teamsByName.containsKey(teamName)) {
            throw new IllegalArgumentException("A team with the name '" + teamName + "' already exists!");
        }
        PlayerTeam team = new PlayerTeam(this, teamName);
        teamsByName.put(teamName, team);
        return team;
    }

    public void removePlayerTeam(PlayerTeam team) {
        teamsByName.remove(team.getName());
        team.getPlayers().forEach(teamsByPlayer::remove);
        team.getPlayers().clear();
    }

    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam current = teamsByPlayer.put(player, team);
        if (current != null) current.getPlayers().remove(player);
        return team.getPlayers().add(player);
    }
}
