package com.galrilix.constellation.server;

import com.galrilix.constellation.Config;
import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.data.PlayerProgress;
import com.galrilix.constellation.data.ProgressAttachments;
import com.galrilix.constellation.data.SharedProgress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Resolves the play mode to a concrete group, and groups to their stored progress.
 *
 * <p>SERVER uses one shared record, TEAM a shared record keyed by the scoreboard team's name,
 * PLAYER the player's own record. Changing the mode migrates and erases nothing.
 */
public final class Groups {
    private Groups() {}

    /**
     * A group: its stored-data key, display name, and whether its progress lives in shared storage
     * rather than on the player.
     */
    public record Group(String id, Component name, boolean shared) {}

    public static Group of(ServerPlayer player) {
        return switch (Config.mode()) {
            case SERVER -> new Group("server", Component.translatable("galrilix_constellation.group.server"), true);
            case TEAM -> {
                PlayerTeam team = player.level().getScoreboard().getPlayersTeam(player.getScoreboardName());
                // A player without a team falls back to their own progress.
                yield team != null
                        ? new Group("team:" + team.getName(), team.getFormattedDisplayName(), true)
                        : solo(player);
            }
            case PLAYER -> solo(player);
        };
    }

    private static Group solo(ServerPlayer player) {
        return new Group("player:" + player.getUUID(), player.getDisplayName(), false);
    }

    /** The group's stored record: shared storage for shared groups, otherwise the player's own attachment. */
    public static GroupProgress progress(ServerPlayer player) {
        Group group = of(player);
        return group.shared()
                ? SharedProgress.get(player.level().getServer()).group(group.id())
                : ProgressAttachments.get(player).own();
    }

    /** Persists back to whichever store {@link #progress} read — the mode is re-read both times. */
    public static void save(ServerPlayer player, GroupProgress progress) {
        Group group = of(player);
        if (group.shared()) {
            SharedProgress.get(player.level().getServer()).put(group.id(), progress);
        } else {
            PlayerProgress data = ProgressAttachments.get(player);
            ProgressAttachments.set(player, data.withOwn(progress));
        }
    }

    /** Online members, player included — SERVER naturally spans the whole server. */
    public static List<ServerPlayer> onlineMembers(ServerPlayer player) {
        Group group = of(player);
        List<ServerPlayer> members = new ArrayList<>();
        members.add(player);
        if (group.shared()) {
            for (ServerPlayer other : player.level().getServer().getPlayerList().getPlayers()) {
                if (other != player && of(other).id().equals(group.id())) members.add(other);
            }
        }
        return members;
    }
}
