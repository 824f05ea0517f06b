// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.attachment.v1.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/** The players online; persistent attachments load on joining and save on leaving. */
@SuppressWarnings("unchecked")
public class PlayerList {
    private final Path playerDataFolder;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(Path playerDataFolder) { this.playerDataFolder = playerDataFolder; }

    public List<ServerPlayer> getPlayers() { return players; }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void placeNewPlayer(ServerPlayer player) {
        // Attachments are read from a JSON file per UUID of codec output, not from the player's
        // saved NBT as in Minecraft with Fabric.
        Path file = playerDataFolder.resolve(player.getUUID() + ".json");
        try {
            JsonObject saved = Files.exists(file)
                    ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
            for (AttachmentType<?> type : AttachmentRegistry.all()) {
                JsonElement json = saved.get(type.identifier().toString());
                Codec<Object> codec = (Codec<Object>) type.persistenceCodec();
                if (json != null && codec != null) {
                    player.setAttached((AttachmentType<Object>) type, codec.parse(JsonOps.INSTANCE, json).getOrThrow());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.add(player);
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
    }

    public void remove(ServerPlayer player) {
        ServerPlayerEvents.LEAVE.invoker().onLeave(player);
        JsonObject saved = new JsonObject();
        for (AttachmentType<?> type : AttachmentRegistry.all()) {
            Codec<Object> codec = (Codec<Object>) type.persistenceCodec();
            Object value = player.getAttached(type);
            if (codec != null && value != null) {
                saved.add(type.identifier().toString(), codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
            }
        }
        try {
            Files.createDirectories(playerDataFolder);
            Files.writeString(playerDataFolder.resolve(player.getUUID() + ".json"), saved.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.remove(player);
    }

    public void removeAll() { List.copyOf(players).forEach(this::remove); }
}
