/*
 * Defines every custom packet the mod sends between client and server, together with the codec
 * that writes and reads each one, and registers them with Fabric. The client sends Request, Light
 * and TogglePin; the server answers a Request with a Snapshot built by ConstellationService. The
 * other clientbound packets are registered here but not sent from this class. register() must run
 * before any of these packets are sent or received, because the registry is what maps each type id
 * to its codec.
 */
package com.galrilix.constellation.net;

import com.galrilix.constellation.ConstellationMod;
import com.galrilix.constellation.LockFlags;
import com.galrilix.constellation.server.ConstellationService;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * All network packets. Payloads holding {@link Component}s or {@link ItemStack}s
 * use a {@link RegistryFriendlyByteBuf} codec (they need the registry-aware
 * context); the others carry only plain data.
 */
public final class Payloads {

	/**
	 * Only a holder for the nested payload records, so it is never instantiated.
	 */
	private Payloads() {
	}

	/**
	 * Carries no data: the unit codec writes zero bytes and decodes to a new empty Request, so the
	 * packet's type id is the whole message.
	 */
	public record Request() implements CustomPacketPayload {
		public static final Type<Request> TYPE = new Type<>(ConstellationMod.id("request"));
		public static final StreamCodec<ByteBuf, Request> STREAM_CODEC = StreamCodec.unit(new Request());

		@Override
		public Type<Request> type() {
			return TYPE;
		}
	}

	/** Light a star. */
	public record Light(Identifier star) implements CustomPacketPayload {
		public static final Type<Light> TYPE = new Type<>(ConstellationMod.id("light"));
		/**
		 * The wire form is just the star's identifier; the server reads it back into a new Light.
		 */
		public static final StreamCodec<ByteBuf, Light> STREAM_CODEC = StreamCodec.composite(
				Identifier.STREAM_CODEC, Light::star, Light::new);

		@Override
		public Type<Light> type() {
			return TYPE;
		}
	}

	/** Toggle the pin on a deed, by deed key. */
	public record TogglePin(String deedKey) implements CustomPacketPayload {
		public static final Type<TogglePin> TYPE = new Type<>(ConstellationMod.id("toggle_pin"));
		/**
		 * stringUtf8(512) limits the key to 512 characters, so a longer key fails to encode or
		 * decode instead of being cut short.
		 */
		public static final StreamCodec<ByteBuf, TogglePin> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.stringUtf8(512), TogglePin::deedKey, TogglePin::new);

		@Override
		public Type<TogglePin> type() {
			return TYPE;
		}
	}

	/** Full client state, sent in reply to a {@link Request}. */
	public record Snapshot(int points, List<Identifier> lit,
			List<Integer> have, List<Integer> goal, List<String> pinned,
			Optional<Component> group, LockFlags locks,
			int bounty, int bountyGoal) implements CustomPacketPayload {
		public static final Type<Snapshot> TYPE = new Type<>(ConstellationMod.id("snapshot"));
		/**
		 * The order of codecs in composite is the order of fields on the wire, so both sides must
		 * use this same list; adding a field means inserting its codec and accessor at the same
		 * place as in the record. The registry-aware buffer is needed for the Component in group,
		 * which is written as a presence flag followed by the component when present. pinned uses
		 * STRING_UTF8 with its default length cap, unlike the 512 limit in TogglePin.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, Snapshot> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT, Snapshot::points,
				Identifier.STREAM_CODEC.apply(ByteBufCodecs.list()), Snapshot::lit,
				ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), Snapshot::have,
				ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), Snapshot::goal,
				ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), Snapshot::pinned,
				ComponentSerialization.TRUSTED_OPTIONAL_STREAM_CODEC, Snapshot::group,
				LockFlags.STREAM_CODEC, Snapshot::locks,
				ByteBufCodecs.VAR_INT, Snapshot::bounty,
				ByteBufCodecs.VAR_INT, Snapshot::bountyGoal,
				Snapshot::new);

		@Override
		public Type<Snapshot> type() {
			return TYPE;
		}
	}

	/** A deed was completed. */
	public record DeedDone(int era, int deed, int points) implements CustomPacketPayload {
		public static final Type<DeedDone> TYPE = new Type<>(ConstellationMod.id("deed_done"));
		/**
		 * VAR_INT writes small non-negative numbers in one byte (for example 5 takes one byte and
		 * 300 takes two), while a negative value always takes five.
		 */
		public static final StreamCodec<ByteBuf, DeedDone> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT, DeedDone::era,
				ByteBufCodecs.VAR_INT, DeedDone::deed,
				ByteBufCodecs.VAR_INT, DeedDone::points, DeedDone::new);

		@Override
		public Type<DeedDone> type() {
			return TYPE;
		}
	}

	/** A star was lit. */
	public record StarLit(Identifier star) implements CustomPacketPayload {
		public static final Type<StarLit> TYPE = new Type<>(ConstellationMod.id("star_lit"));
		public static final StreamCodec<ByteBuf, StarLit> STREAM_CODEC = StreamCodec.composite(
				Identifier.STREAM_CODEC, StarLit::star, StarLit::new);

		@Override
		public Type<StarLit> type() {
			return TYPE;
		}
	}

	/** An era was reached. */
	public record EraReached(int era) implements CustomPacketPayload {
		public static final Type<EraReached> TYPE = new Type<>(ConstellationMod.id("era_reached"));
		/**
		 * Holds a single era number, written as a VAR_INT.
		 */
		public static final StreamCodec<ByteBuf, EraReached> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT, EraReached::era, EraReached::new);

		@Override
		public Type<EraReached> type() {
			return TYPE;
		}
	}

	/** A result is locked behind a star; containerId/slot identify where it sits. */
	public record LockedResult(int containerId, int slot, ItemStack result,
			Identifier star, int kind) implements CustomPacketPayload {
		public static final Type<LockedResult> TYPE = new Type<>(ConstellationMod.id("locked_result"));
		/**
		 * OPTIONAL_STREAM_CODEC also accepts an empty ItemStack, so a slot with no result still
		 * encodes. ItemStack needs the registry-aware buffer, which is why this codec's type
		 * differs from the plain ByteBuf codecs.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, LockedResult> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT, LockedResult::containerId,
				ByteBufCodecs.VAR_INT, LockedResult::slot,
				ItemStack.OPTIONAL_STREAM_CODEC, LockedResult::result,
				Identifier.STREAM_CODEC, LockedResult::star,
				ByteBufCodecs.VAR_INT, LockedResult::kind, LockedResult::new);

		@Override
		public Type<LockedResult> type() {
			return TYPE;
		}
	}

	/**
	 * Each type is registered in the direction it travels. The three serverbound types are the
	 * only ones given receivers below; the five clientbound types are only ever written by the
	 * server.
	 */
	public static void register() {
		PayloadTypeRegistry.serverboundPlay().register(Request.TYPE, Request.STREAM_CODEC);
		PayloadTypeRegistry.serverboundPlay().register(Light.TYPE, Light.STREAM_CODEC);
		PayloadTypeRegistry.serverboundPlay().register(TogglePin.TYPE, TogglePin.STREAM_CODEC);
		PayloadTypeRegistry.clientboundPlay().register(Snapshot.TYPE, Snapshot.STREAM_CODEC);
		PayloadTypeRegistry.clientboundPlay().register(DeedDone.TYPE, DeedDone.STREAM_CODEC);
		PayloadTypeRegistry.clientboundPlay().register(StarLit.TYPE, StarLit.STREAM_CODEC);
		PayloadTypeRegistry.clientboundPlay().register(EraReached.TYPE, EraReached.STREAM_CODEC);
		PayloadTypeRegistry.clientboundPlay().register(LockedResult.TYPE, LockedResult.STREAM_CODEC);

		// Receivers run on the network thread, so server().execute moves the work onto the main
		// server thread before game state is read. The Snapshot reply goes back only to the player
		// who asked.
		ServerPlayNetworking.registerGlobalReceiver(Request.TYPE, (payload, context) ->
				context.server().execute(() -> ServerPlayNetworking.send(context.player(),
						ConstellationService.snapshot(context.player()))));
		// The player and star identifier are passed to ConstellationService.light as they arrive,
		// still on the server thread.
		ServerPlayNetworking.registerGlobalReceiver(Light.TYPE, (payload, context) ->
				context.server().execute(() ->
						ConstellationService.light(context.player(), payload.star())));
		// The deed key is handed to ConstellationService.togglePin unchanged, after the codec's
		// 512-character limit.
		ServerPlayNetworking.registerGlobalReceiver(TogglePin.TYPE, (payload, context) ->
				context.server().execute(() ->
						ConstellationService.togglePin(context.player(), payload.deedKey())));
	}
}
