// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.commands.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

import org.jspecify.annotations.Nullable;

/** A player on the server: connection, game mode, stats, advancements and synced attachments. */
public class ServerPlayer extends Player implements CommandSource {
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    public ServerStatsCounter getStats() { return stats; }
    public PlayerAdvancements getAdvancements() { return advancements; }

    @Override
    protected GameType gameMode() { return gameMode.getGameModeForPlayer(); }

    /**
     * Only the stats counter is raised; Minecraft also adds the amount to any scoreboard objective
     * that tracks this stat.
     */
    @Override
    public void awardStat(Stat<?> stat, int amount) { stats.increment(this, stat, amount); }

    @Override
    public void sendSystemMessage(Component message) { connection.sendMessage(message, false); }

    public void sendOverlayMessage(Component message) { connection.sendMessage(message, true); }

    /**
     * Only switches back to the inventory menu; Minecraft also runs the menu's removed step, which
     * gives back items left in crafting grids, and tells the client.
     */
    public void closeContainer() { containerMenu = inventoryMenu; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.getProfilePermissions(getGameProfile()), server, this);
    }

    /** Synced ones also reach the linked client. */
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
