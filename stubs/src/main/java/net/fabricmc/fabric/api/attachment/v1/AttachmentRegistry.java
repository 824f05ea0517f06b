// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** Creates and registers attachment types. */
public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> consumer) {
        Builder<A> builder = new Builder<>();
        consumer.accept(builder);
        return builder.buildAndRegister(id);
    }

    /** Stand-in glue: every registered attachment type. */
    public static List<AttachmentType<?>> all() {
        return List.copyOf(TYPES.values());
    }

    /** The settings of an attachment type; nothing reads the initializer or copy-on-death. */
    public static final class Builder<A> {
        private @Nullable Codec<A> persistenceCodec;
        private @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;

        public Builder<A> initializer(Supplier<A> initializer) {
            return this;
        }

        public Builder<A> persistent(Codec<A> codec) {
            persistenceCodec = codec;
            return this;
        }

        public Builder<A> copyOnDeath() {
            return this;
        }

        /** Stand-in: synced to its own player's client, whatever the predicate. */
        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
            syncCodec = codec;
            return this;
        }

        public AttachmentType<A> buildAndRegister(Identifier id) {
            AttachmentType<A> type = new AttachmentType<>(id, persistenceCodec, syncCodec);
            // A repeated id silently replaces the earlier type here; Fabric API rejects a
            // duplicate attachment id with an exception.
            TYPES.put(id, type);
            return type;
        }
    }
}
