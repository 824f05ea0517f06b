// Stand-in for Minecraft's net.minecraft.server.Main, the dedicated server launcher.
package net.minecraft.server;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.*;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** A dedicated server: one op player runs stdin's lines as commands, what it is sent is printed; EOF saves. */
public final class Main {
    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = new MinecraftServer();
        server.start();
        if (server.isRunning()) {
            ServerPlayer player = server.join(args.length > 0 ? args[0] : "Player");
            print(player);
            BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
            Thread.ofPlatform().name("stdin").daemon().start(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                    for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(Optional.of(line));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                } finally {
                    lines.add(Optional.empty());
                }
            });
            long next = System.nanoTime();
            while (server.isRunning()) {
                Optional<String> line = lines.poll();
                if (line != null && line.isEmpty()) break;
                if (line != null && !line.get().isBlank()) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.get().strip());
                }
                // The server ticks on this main thread every 50 ms, between command lines.
                // Minecraft's server ticks on its own server thread.
                server.tick();
                print(player);
                next += TimeUnit.MILLISECONDS.toNanos(50);
                TimeUnit.NANOSECONDS.sleep(Math.max(0, next - System.nanoTime()));
            }
        }
        server.stop();
    }

    private static void print(ServerPlayer player) {
        for (Object sent : player.connection.sent()) {
            String text = switch (sent) {
                case ServerGamePacketListenerImpl.Message m when m.overlay() -> "[action bar] " + m.text().getString();
                case ServerGamePacketListenerImpl.Message m -> m.text().getString();
                case ClientboundSetTitleTextPacket title -> "[title] " + title.text().getString();
                case ClientboundSetSubtitleTextPacket subtitle -> "[subtitle] " + subtitle.text().getString();
                case CustomPacketPayload payload -> "[payload] " + payload.type().id();
                default -> null;
            };
            if (text != null) System.out.println(text);
        }
        player.connection.sent().clear();
    }
}
