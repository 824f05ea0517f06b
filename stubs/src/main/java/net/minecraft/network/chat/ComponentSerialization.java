// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.KeybindContents;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Components in the vanilla JSON text format (a string, a list, or an object with {@code text},
 * {@code translate}/{@code with}/{@code fallback} or {@code keybind}, {@code color}, formats and
 * {@code extra}); on the wire, that JSON as a string.
 */
public final class ComponentSerialization {
    /** Reads and writes with {@link JsonOps}, the stand-in's one data format. */
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            try {
                return ops == JsonOps.INSTANCE ? DataResult.success(Pair.of(fromJson((JsonElement) input), ops.empty()))
                        : DataResult.error(() -> "Components are read from JSON only");
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a text component: " + e.getMessage());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            return ops == JsonOps.INSTANCE ? ops.mergeToPrimitive(prefix, (T) toJson(input))
                    : DataResult.error(() -> "Components are written as JSON only");
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = StreamCodec.of(
            (buffer, component) -> ByteBufCodecs.STRING_UTF8.encode(buffer, toJson(component).toString()),
            buffer -> fromJson(JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buffer))));
    public static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> TRUSTED_OPTIONAL_STREAM_CODEC =
            ByteBufCodecs.optional(TRUSTED_STREAM_CODEC);

    private ComponentSerialization() {
    }

    private static JsonElement toJson(Component component) {
        Style style = component.getStyle();
        if (component.getContents() instanceof PlainTextContents plain && style.isEmpty() && component.getSiblings().isEmpty()) {
            return new JsonPrimitive(plain.text());
        }
        JsonObject json = new JsonObject();
        switch (component.getContents()) {
            case PlainTextContents plain -> json.addProperty("text", plain.text());
            case KeybindContents keybind -> json.addProperty("keybind", keybind.getName());
            case TranslatableContents translatable -> {
                json.addProperty("translate", translatable.getKey());
                if (translatable.getFallback() != null) {
                    json.addProperty("fallback", translatable.getFallback());
                }
                JsonArray with = new JsonArray();
                for (Object arg : translatable.getArgs()) {
                    with.add(arg instanceof Component c ? toJson(c) : arg instanceof Number n ? new JsonPrimitive(n)
                            : new JsonPrimitive(String.valueOf(arg)));
                }
                json.add("with", with);
            }
            default -> throw new IllegalArgumentException("Unknown contents " + component.getContents());
        }
        if (style.getColor() != null) {
            json.addProperty("color", style.getColor().serialize());
        }
        style.formats().forEach(format -> json.addProperty(formatName(format), true));
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            component.getSiblings().forEach(sibling -> extra.add(toJson(sibling)));
            json.add("extra", extra);
        }
        return json;
    }

    private static Component fromJson(JsonElement json) {
        if (json instanceof JsonPrimitive primitive) {
            return Component.literal(primitive.getAsString());
        }
        if (json instanceof JsonArray array && !array.isEmpty()) {
            MutableComponent first = fromJson(array.get(0)).copy();
            array.asList().subList(1, array.size()).forEach(part -> first.append(fromJson(part)));
            return first;
        }
        if (!(json instanceof JsonObject object)) {
            throw new JsonParseException("Not a component: " + json);
        }
        MutableComponent component;
        if (object.has("text")) {
            component = Component.literal(object.get("text").getAsString());
        } else if (object.has("translate")) {
            Object[] args = object.has("with") ? object.getAsJsonArray("with").asList().stream()
                    .map(arg -> arg instanceof JsonPrimitive p && p.isNumber() ? p.getAsNumber() : fromJson(arg)).toArray()
                    : new Object[0];
            component = Component.translatableWithFallback(object.get("translate").getAsString(),
                    object.has("fallback") ? object.get("fallback").getAsString() : null, args);
        } else if (object.has("keybind")) {
            component = Component.keybind(object.get("keybind").getAsString());
        } else {
            throw new JsonParseException("Not a component: " + json);
        }
        Style style = Style.EMPTY;
        if (object.has("color")) {
            style = style.withColor(TextColor.parseColor(object.get("color").getAsString()).getOrThrow(JsonParseException::new));
        }
        for (ChatFormatting format : ChatFormatting.values()) {
            if (format.isFormat() && object.has(formatName(format)) && object.get(formatName(format)).getAsBoolean()) {
                style = style.applyFormat(format);
            }
        }
        component.setStyle(style);
        if (object.has("extra")) {
            object.getAsJsonArray("extra").forEach(part -> component.append(fromJson(part)));
        }
        return component;
    }

    private static String formatName(ChatFormatting format) {
        return format == ChatFormatting.UNDERLINE ? "underlined" : format.getName();
    }
}
