// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard (the game is not available here).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

/** Teams by name and each player's team; objectives and scores are left out. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public @Nullable PlayerTeam getPlayerTeam(String teamName) {
        return teamsByName.get(teamName);
    }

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

    /** Moves a player into a team, leaving any team they were in. */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam current = getPlayersTeam(player);
        if (current != null) {
            removePlayerFromTeam(player, current);
        }
        teamsByPlayer.put(player, team);
        return team.getPlayers().add(player);
    }

    public void removePlayerFromTeam(String player, PlayerTeam team) {
        if (teamsByPlayer.get(player) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team.");
        }
        teamsByPlayer.remove(player);
        team.getPlayers().remove(player);
    }

    public @Nullable PlayerTeam getPlayersTeam(String player) {
        return teamsByPlayer.get(player);
    }
}
