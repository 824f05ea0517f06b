// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (the game is not available here).
package net.minecraft.server.players;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * The players online. Joining reads a player's persistent attachments from {@code <uuid>.json} in the player
 * data folder; leaving writes them back through their codecs.
 */
public class PlayerList {
    private final Path playerDataFolder;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(Path playerDataFolder) {
        this.playerDataFolder = playerDataFolder;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(name)).findFirst()
                .orElse(null);
    }

    public void placeNewPlayer(ServerPlayer player) {
        load(player);
        players.add(player);
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
    }

    public void remove(ServerPlayer player) {
        ServerPlayerEvents.LEAVE.invoker().onLeave(player);
        save(player);
        players.remove(player);
    }

    public void removeAll() {
        List.copyOf(players).forEach(this::remove);
    }

    private Path file(ServerPlayer player) {
        return playerDataFolder.resolve(player.getUUID() + ".json");
    }

    private void load(ServerPlayer player) {
        Path file = file(player);
        if (!Files.exists(file)) {
            return;
        }
        try {
            JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (AttachmentType<?> type : AttachmentRegistry.all()) {
                JsonElement json = saved.get(type.identifier().toString());
                if (json != null && type.persistenceCodec() != null) {
                    read(player, type, json);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <A> void read(ServerPlayer player, AttachmentType<A> type, JsonElement json) {
        player.setAttached(type, type.persistenceCodec().parse(JsonOps.INSTANCE, json).getOrThrow());
    }

    private void save(ServerPlayer player) {
        JsonObject saved = new JsonObject();
        for (AttachmentType<?> type : AttachmentRegistry.all()) {
            write(player, type, saved);
        }
        try {
            Files.createDirectories(playerDataFolder);
            Files.writeString(file(player), saved.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <A> void write(ServerPlayer player, AttachmentType<A> type, JsonObject saved) {
        Codec<A> codec = type.persistenceCodec();
        A value = player.getAttached(type);
        if (codec != null && value != null) {
            saved.add(type.identifier().toString(), codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
        }
    }
}
