// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** The client's own player; its game mode is the server's. */
public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientPacketListener connection) {
        super(connection.serverPlayer().level(), connection.serverPlayer().getGameProfile());
        this.connection = connection;
    }

    @Override
    protected GameType gameMode() { return connection.serverPlayer().gameMode.getGameModeForPlayer(); }
}
