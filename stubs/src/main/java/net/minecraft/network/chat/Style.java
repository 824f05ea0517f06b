// Stand-in for Minecraft's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

/** Colour and hover text of a component; unset ones are inherited. Bold and such are not kept. */
public record Style(@Nullable TextColor color, @Nullable HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null);

    public @Nullable TextColor getColor() {
        return color;
    }

    public Style withColor(@Nullable TextColor newColor) {
        return new Style(newColor, hoverEvent);
    }

    public Style withColor(@Nullable ChatFormatting format) {
        return withColor(format == null ? null : TextColor.fromLegacyFormat(format));
    }

    public Style withHoverEvent(@Nullable HoverEvent newHoverEvent) {
        return new Style(color, newHoverEvent);
    }

    /** Sets a colour; {@code RESET} clears everything. */
    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? withColor(format) : format == ChatFormatting.RESET ? EMPTY : this;
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return style;
    }

    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }
}
