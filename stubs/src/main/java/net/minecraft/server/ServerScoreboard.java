// Stand-in for Minecraft's net.minecraft.server.ServerScoreboard.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

/** The server's scoreboard; nothing is sent to clients here. */
public class ServerScoreboard extends Scoreboard {
    /**
     * The server is dropped here; Minecraft keeps it to send changes.
     */
    public ServerScoreboard(MinecraftServer server) {
    }
}
