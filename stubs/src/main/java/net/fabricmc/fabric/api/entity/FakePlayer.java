// Stand-in for Fabric API's net.fabricmc.fabric.api.entity.FakePlayer.
package net.fabricmc.fabric.api.entity;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.*;

/** A server player with no client nor list entry, one per level and profile. */
public class FakePlayer extends ServerPlayer {
    private static final Map<Map.Entry<ServerLevel, GameProfile>, FakePlayer> FAKE_PLAYERS = new ConcurrentHashMap<>();

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return FAKE_PLAYERS.computeIfAbsent(Map.entry(level, profile), key -> new FakePlayer(level, profile));
    }

    protected FakePlayer(ServerLevel level, GameProfile profile) { super(level.getServer(), level, profile); }
}
