// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (the game is not available here).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

import org.jspecify.annotations.Nullable;

/** A player on the server: connection, game mode, stats, advancements, permission level and synced attachments. */
public class ServerPlayer extends Player implements CommandSource {
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    private final MinecraftServer server;
    private final ServerStatsCounter stats;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.stats = new ServerStatsCounter();
        this.advancements = new PlayerAdvancements();
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    @Override
    protected GameType gameMode() {
        return gameMode.getGameModeForPlayer();
    }

    public boolean setGameMode(GameType type) {
        return gameMode.changeGameModeForPlayer(type);
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) {
        stats.increment(this, stat, amount);
    }

    @Override
    public void sendSystemMessage(Component message) {
        connection.sendMessage(message, false);
    }

    /** Shows a line on the action bar. */
    public void sendOverlayMessage(Component message) {
        connection.sendMessage(message, true);
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.getProfilePermissions(getGameProfile()), getScoreboardName(),
                server, this);
    }

    /** Sets the attachment; a synced one travels to the linked client through its stream codec. */
    @Override
    public <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        A previous = super.setAttached(type, value);
        StreamCodec<? super RegistryFriendlyByteBuf, A> codec = type.syncCodec();
        if (value != null && codec != null && connection.client != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            codec.encode(buf, value);
            connection.client.attachment(type, codec.decode(buf));
        }
        return previous;
    }
}
