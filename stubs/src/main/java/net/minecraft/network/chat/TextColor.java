// Stand-in for Minecraft's net.minecraft.network.chat.TextColor.
package net.minecraft.network.chat;

import com.mojang.serialization.*;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

/** An RGB text colour, named when it is one of the legacy chat colours. */
public record TextColor(int value, @Nullable String name) {
    public static final Codec<TextColor> CODEC = Codec.STRING.comapFlatMap(TextColor::parseColor, TextColor::serialize);

    public TextColor {
        value &= 0xFFFFFF;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    public static @Nullable TextColor fromLegacyFormat(ChatFormatting format) {
        // Builds a new colour on each call, whereas Minecraft hands back one shared instance for
        // each legacy format.
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    /** Reads {@code #RRGGBB} or a legacy colour name. */
    public static DataResult<TextColor> parseColor(String color) {
        ChatFormatting format = ChatFormatting.getByName(color);
        return format != null && format.isColor() ? DataResult.success(fromLegacyFormat(format))
                : color.matches("#\\p{XDigit}{1,6}") ? DataResult.success(fromRgb(Integer.parseInt(color.substring(1), 16)))
                : DataResult.error(() -> "Invalid color: " + color);
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
