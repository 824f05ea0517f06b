/*
 * Checks that the JSON codecs for eras and stars refuse malformed records, and that each network
 * payload's stream codec decodes what it encoded. decode runs a Codec over parsed JSON and returns
 * its DataResult. roundTrip writes a value into a registry-aware byte buffer, reads it back, and
 * requires the buffer to be empty afterwards.
 */
package com.galrilix.constellation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.star.Era;
import com.galrilix.constellation.star.Star;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The data codecs refuse bad records, and every payload survives its trip across the wire. */
class CodecsTest {

    /**
     * Returns the DataResult instead of throwing, so a test can check isSuccess, isError or the
     * error message. Text that is not valid JSON throws from the Gson parser before the codec
     * runs.
     */
    private static <T> DataResult<T> decode(Codec<T> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    @Test
    void badRecordsAreRefused() {
        // The two placeholders are the deed type (%s) and its count (%d). Each case below changes
        // only one of them.
        String era = """
                {"order": 0, "name": "Stone", "icon": "minecraft:stone", "stars_to_advance": 2,
                 "deeds": [{"type": "%s", "target": "minecraft:stone", "count": %d, "title": "Dig"}]}""";
        // This well-formed baseline must succeed, so each failure below comes from the one field
        // it changes.
        assertTrue(decode(Era.CODEC, era.formatted("mine", 3)).isSuccess());
        // If the decode were to succeed, error() would be empty and orElseThrow would throw, which
        // also fails the test.
        assertTrue(decode(Era.CODEC, era.formatted("dig", 3)).error().orElseThrow().message().contains("Unknown deed type"));
        // A deed count of 0 is expected to be refused.
        assertTrue(decode(Era.CODEC, era.formatted("mine", 0)).isError());
        // The test expects this star record, whose cost is 0, to be refused.
        assertTrue(decode(Star.CODEC, """
                {"domain": "a:b", "era": "a:c", "cost": 0, "name": "Star", "icon": "minecraft:stone"}""").isError());
    }

    /**
     * The buffer's registry access holds only the item registry, for codecs that write item
     * stacks.
     */
    private static <T> T roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                new RegistryAccess.ImmutableRegistryAccess(List.of(BuiltInRegistries.ITEM)));
        codec.encode(buffer, value);
        T copy = codec.decode(buffer);
        // No bytes may be left over, so decode must read exactly what encode wrote.
        assertEquals(0, buffer.readableBytes());
        return copy;
    }

    @Test
    void everyPayloadRoundTrips() {
        Identifier star = ConstellationMod.id("forge_firemaking");
        // Holds one payload of each kind. The checks below refer to them by index, from Request at
        // 0 to Snapshot at 6.
        List<Object> payloads = List.of(new Payloads.Request(), new Payloads.Light(star),
                new Payloads.TogglePin("galrilix_constellation:stone|play_time"), new Payloads.DeedDone(2, 3, 4),
                new Payloads.StarLit(star), new Payloads.EraReached(5),
                new Payloads.Snapshot(7, List.of(star), List.of(1, 2), List.of(3, 4), List.of("pin"),
                        Optional.of(Component.literal("crew")), new LockFlags(true, false, true, false), 5, 20));
        assertEquals(payloads.get(0), roundTrip(Payloads.Request.STREAM_CODEC, new Payloads.Request()));
        assertEquals(payloads.get(1), roundTrip(Payloads.Light.STREAM_CODEC, (Payloads.Light) payloads.get(1)));
        assertEquals(payloads.get(2), roundTrip(Payloads.TogglePin.STREAM_CODEC, (Payloads.TogglePin) payloads.get(2)));
        assertEquals(payloads.get(3), roundTrip(Payloads.DeedDone.STREAM_CODEC, (Payloads.DeedDone) payloads.get(3)));
        assertEquals(payloads.get(4), roundTrip(Payloads.StarLit.STREAM_CODEC, (Payloads.StarLit) payloads.get(4)));
        assertEquals(payloads.get(5), roundTrip(Payloads.EraReached.STREAM_CODEC, (Payloads.EraReached) payloads.get(5)));
        // The Snapshot is compared through toString, so its fields are matched by their printed
        // form. The group text is then checked on its own.
        Payloads.Snapshot snapshot = roundTrip(Payloads.Snapshot.STREAM_CODEC, (Payloads.Snapshot) payloads.get(6));
        assertEquals(payloads.get(6).toString(), snapshot.toString());
        assertEquals("crew", snapshot.group().orElseThrow().getString());

        // ItemStack does not override equals, so the decoded stack is checked by item and count
        // instead.
        Payloads.LockedResult locked = roundTrip(Payloads.LockedResult.STREAM_CODEC,
                new Payloads.LockedResult(3, 0, new ItemStack(Items.STONE_PICKAXE, 2), star, 1));
        assertTrue(locked.result().is(Items.STONE_PICKAXE) && locked.result().getCount() == 2);
        // Packs the remaining fields into one list so that a single assertion checks containerId
        // 3, slot 0, the star and kind 1, in that order.
        assertEquals(List.of(3, 0, star, 1), List.of(locked.containerId(), locked.slot(), locked.star(), locked.kind()));
    }
}
