// Stand-in for Minecraft's net.minecraft.server.Main, the dedicated server launcher (the game is not available here).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * A dedicated server with one player (named by the first argument, default {@code Player}, op level 4) whose
 * commands are the lines of standard input. Everything the player is sent is printed as plain text. Ticks 20
 * times a second and stops, saving, at the end of the input or when the server halts.
 */
public final class Main {
    private static final long TICK_NANOS = TimeUnit.MILLISECONDS.toNanos(50);

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = new MinecraftServer();
        server.start();
        if (server.isRunning()) {
            ServerPlayer player = server.join(args.length > 0 ? args[0] : "Player");
            print(player);
            BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> readLines(lines), "stdin");
            reader.setDaemon(true);
            reader.start();
            long next = System.nanoTime();
            while (server.isRunning()) {
                Optional<String> line = lines.poll();
                if (line != null && line.isEmpty()) {
                    break;
                }
                if (line != null && !line.get().isBlank()) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.get().strip());
                }
                server.tick();
                print(player);
                next += TICK_NANOS;
                TimeUnit.NANOSECONDS.sleep(Math.max(0, next - System.nanoTime()));
            }
        }
        server.stop();
    }

    /** Queues each line of standard input, then an empty value at its end. */
    private static void readLines(BlockingQueue<Optional<String>> lines) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(Optional.of(line));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            lines.add(Optional.empty());
        }
    }

    private static void print(ServerPlayer player) {
        for (Object sent : player.connection.sent()) {
            String text = switch (sent) {
                case ServerGamePacketListenerImpl.Message message when message.overlay() ->
                        "[action bar] " + message.text().getString();
                case ServerGamePacketListenerImpl.Message message -> message.text().getString();
                case ClientboundSetTitleTextPacket title -> "[title] " + title.text().getString();
                case ClientboundSetSubtitleTextPacket subtitle -> "[subtitle] " + subtitle.text().getString();
                case CustomPacketPayload payload -> "[payload] " + payload.type().id();
                default -> null;
            };
            if (text != null) {
                System.out.println(text);
            }
        }
        player.connection.sent().clear();
    }
}
