// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** Creates and registers attachment types. */
public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();

    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> consumer) {
        Builder<A> builder = new Builder<>();
        consumer.accept(builder);
        return builder.buildAndRegister(id);
    }

    /** Stand-in glue: every registered attachment type. */
    public static List<AttachmentType<?>> all() {
        return List.copyOf(TYPES.values());
    }

    /** The settings of an attachment type. */
    public static final class Builder<A> {
        private @Nullable Supplier<A> initializer;
        private @Nullable Codec<A> persistenceCodec;
        private @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
        private @Nullable AttachmentSyncPredicate syncPredicate;
        private boolean copyOnDeath;

        private Builder() {
        }

        public Builder<A> initializer(Supplier<A> newInitializer) {
            initializer = newInitializer;
            return this;
        }

        public Builder<A> persistent(Codec<A> codec) {
            persistenceCodec = codec;
            return this;
        }

        public Builder<A> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
            syncCodec = codec;
            syncPredicate = predicate;
            return this;
        }

        public AttachmentType<A> buildAndRegister(Identifier id) {
            var type = new AttachmentType<>(id, initializer, persistenceCodec, syncCodec, syncPredicate, copyOnDeath);
            if (TYPES.putIfAbsent(id, type) != null) {
                throw new IllegalArgumentException("Attachment type " + id + " is already registered");
            }
            return type;
        }
    }
}
