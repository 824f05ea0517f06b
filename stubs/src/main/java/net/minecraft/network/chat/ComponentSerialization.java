// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.*;
import net.minecraft.network.codec.*;

/** Components as JSON: a string, or {@code text} or {@code translate}/{@code with}, {@code color}, {@code extra}. */
public final class ComponentSerialization {
    /** JSON only, the stand-in's one data format. */
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            try {
                // Input must be a JSON element; the game's codec works with any ops, NBT included.
                return DataResult.success(Pair.of(fromJson((JsonElement) input), ops.empty()));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a text component: " + e.getMessage());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            return ops.mergeToPrimitive(prefix, (T) toJson(input));
        }
    };
    /**
     * Sends JSON text over the buffer, where the game writes components as NBT.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = StreamCodec.of(
            (buffer, component) -> ByteBufCodecs.STRING_UTF8.encode(buffer, toJson(component).toString()),
            buffer -> fromJson(JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buffer))));
    public static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> TRUSTED_OPTIONAL_STREAM_CODEC =
            ByteBufCodecs.optional(TRUSTED_STREAM_CODEC);

    private static JsonElement toJson(Component component) {
        JsonObject json = new JsonObject();
        if (component.getContents() instanceof TranslatableContents translatable) {
            json.addProperty("translate", translatable.getKey());
            JsonArray with = new JsonArray();
            for (Object arg : translatable.getArgs()) {
                with.add(arg instanceof Component c ? toJson(c) : new JsonPrimitive(String.valueOf(arg)));
            }
            json.add("with", with);
        } else {
            // Only plain and translatable content are handled; the game also serializes keybind,
            // score, selector and NBT content.
            json.addProperty("text", ((PlainTextContents) component.getContents()).text());
        }
        // Only color is kept; other style, such as bold or click events, is dropped.
        if (component.getStyle().getColor() != null) {
            json.addProperty("color", component.getStyle().getColor().serialize());
        }
        JsonArray extra = new JsonArray();
        component.getSiblings().forEach(sibling -> extra.add(toJson(sibling)));
        json.add("extra", extra);
        return json;
    }

    private static MutableComponent fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        JsonObject object = json.getAsJsonObject();
        List<JsonElement> with = object.has("with") ? object.getAsJsonArray("with").asList() : List.of();
        MutableComponent component = object.has("text") ? Component.literal(object.get("text").getAsString())
                : Component.translatable(Objects.requireNonNull(object.get("translate"), "No text").getAsString(),
                        with.stream().map(ComponentSerialization::fromJson).toArray());
        if (object.has("color")) {
            TextColor color = TextColor.parseColor(object.get("color").getAsString()).getOrThrow();
            component.setStyle(Style.EMPTY.withColor(color));
        }
        if (object.has("extra")) {
            object.getAsJsonArray("extra").forEach(part -> component.append(fromJson(part)));
        }
        return component;
    }
}
