// Stand-in for Minecraft's net.minecraft.network.chat.TextColor.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Objects;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

/** An RGB text colour, named when it is one of the legacy chat colours. */
public final class TextColor {
    public static final Codec<TextColor> CODEC = Codec.STRING.comapFlatMap(TextColor::parseColor, TextColor::serialize);

    private final int value;
    private final @Nullable String name;

    private TextColor(int value, @Nullable String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    public static @Nullable TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    /** Reads {@code #RRGGBB} or a legacy colour name such as {@code gold}. */
    public static DataResult<TextColor> parseColor(String color) {
        ChatFormatting format = ChatFormatting.getByName(color);
        if (format != null && format.isColor()) {
            return DataResult.success(fromLegacyFormat(format));
        }
        try {
            if (color.startsWith("#")) {
                return DataResult.success(fromRgb(Integer.parseInt(color.substring(1), 16)));
            }
        } catch (NumberFormatException ignored) {
            // Reported below.
        }
        return DataResult.error(() -> "Invalid color: " + color);
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextColor color && color.value == value && Objects.equals(color.name, name);
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
