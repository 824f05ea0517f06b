/*
 * Registers the attachment that stores a PlayerProgress on each player and wraps reads and writes
 * to it. The full record is saved with PlayerProgress.CODEC and copied to the new player on death.
 * Only the synced lit set travels to the client, which decodes it into NEW with just that field
 * filled. init only loads the class so the static registration runs.
 */
package com.galrilix.constellation.data;

import com.galrilix.constellation.ConstellationMod;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/** The player-attachment {@link #PROGRESS}: per-player progress state, persisted and copied on death. */
public final class ProgressAttachments {
    /**
     * Writes the Identifiers as a length-prefixed list.
     */
    private static final StreamCodec<ByteBuf, List<Identifier>> LIT_CODEC =
            Identifier.STREAM_CODEC.apply(ByteBufCodecs.list());

    /** Only the synced lit set is sent to the owning client. */
    private static final StreamCodec<RegistryFriendlyByteBuf, PlayerProgress> SYNC_CODEC = StreamCodec.of(
            (buf, data) -> LIT_CODEC.encode(buf, List.copyOf(data.syncedLit())),
            buf -> PlayerProgress.NEW.withSyncedLit(Set.copyOf(LIT_CODEC.decode(buf))));

    /**
     * targetOnly sends the value only to the player it is attached to, so no client sees another
     * player's lit set.
     */
    public static final AttachmentType<PlayerProgress> PROGRESS = AttachmentRegistry.create(
            ConstellationMod.id("progress"),
            builder -> builder
                    .initializer(() -> PlayerProgress.NEW)
                    .persistent(PlayerProgress.CODEC.codec())
                    .copyOnDeath()
                    .syncWith(SYNC_CODEC, AttachmentSyncPredicate.targetOnly())
    );

    private ProgressAttachments() {
    }

    /**
     * getAttached does not apply the initializer, so a player with nothing attached gets NEW here
     * and nothing is stored by the read.
     */
    public static PlayerProgress get(Player player) {
        PlayerProgress data = player.getAttached(PROGRESS);
        return data == null ? PlayerProgress.NEW : data;
    }

    /**
     * Replaces the whole value; since the type syncs, the new syncedLit goes to the owning client.
     */
    public static void set(Player player, PlayerProgress data) {
        player.setAttached(PROGRESS, data);
    }

    public static void init() {
        // Triggers static registration of the attachment type above.
    }
}
