package com.galrilix.constellation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.PayloadTransport;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.block.Blocks;

/**
 * Starts the stand-in server the way the game does — the loader calls {@link ConstellationMod} from
 * {@code fabric.mod.json} — in a fresh game directory, and reads back what a player was sent.
 */
public abstract class ServerHarness {
    protected static MinecraftServer server;

    /** Wipes the game directory, writes {@code config} (when not null) and starts a server. */
    protected static MinecraftServer start(String config) {
        // Wiping first keeps any save or config from an earlier test out of this one.
        wipe(Path.of("run"));
        // Written before the server starts, so the mod reads it on load.
        if (config != null) write(Path.of("run/config/galrilix_constellation.json"), config);
        server = new MinecraftServer();
        server.start();
        return server;
    }

    protected static void wipe(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order deletes each file before its directory, since a directory must be
            // empty to go; failed deletes are ignored.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    protected static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    protected static void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    /** Places and breaks {@code count} oak logs with the player's hands, as mining does. */
    protected static void breakLogs(ServerPlayer player, int count) {
        // Its own spot, apart from the blocks other tests place.
        BlockPos pos = new BlockPos(0, 64, 0);
        for (int i = 0; i < count; i++) {
            player.level().setBlockAndUpdate(pos, Blocks.OAK_LOG.defaultBlockState());
            player.gameMode.destroyBlock(pos);
        }
    }

    /** Runs a command as the player types it. */
    protected static void command(ServerPlayer player, String command) {
        // Runs with the player's own permission, so a player without it is refused as a typed
        // command would be.
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    /** Sends a payload from the player's client, through its codec, and lets the server handle it. */
    protected static void fromClient(ServerPlayer player, CustomPacketPayload payload) {
        // The one tick lets anything the handler left for the server thread run before the caller
        // checks the result.
        ServerPlayNetworking.receive(player, PayloadTransport.serverbound(payload));
        ticks(1);
    }

    /** The chat lines (or action-bar lines) the player was sent since the last {@link #clear}. */
    protected static List<String> lines(ServerPlayer player, boolean overlay) {
        List<String> lines = new ArrayList<>();
        // sent() holds every packet to the player until clear empties it.
        for (Object sent : player.connection.sent()) {
            // overlay true marks an action-bar line, false a chat line.
            if (sent instanceof ServerGamePacketListenerImpl.Message message && message.overlay() == overlay) {
                lines.add(message.text().getString());
            }
        }
        return lines;
    }

    protected static String chat(ServerPlayer player) {
        return String.join("\n", lines(player, false));
    }

    protected static String actionBar(ServerPlayer player) {
        return String.join("\n", lines(player, true));
    }

    protected static <T> List<T> sent(ServerPlayer player, Class<T> type) {
        return player.connection.sent().stream().filter(type::isInstance).map(type::cast).toList();
    }

    protected static void clear(ServerPlayer player) {
        player.connection.sent().clear();
    }
}
