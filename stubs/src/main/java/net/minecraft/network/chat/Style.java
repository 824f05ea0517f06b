// Stand-in for Minecraft's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

/** Colour, formats (bold, italic...) and hover text of a component; unset colour and hover are inherited. */
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class), null);

    private final @Nullable TextColor color;
    private final Set<ChatFormatting> formats;
    private final @Nullable HoverEvent hoverEvent;

    private Style(@Nullable TextColor color, Set<ChatFormatting> formats, @Nullable HoverEvent hoverEvent) {
        this.color = color;
        this.formats = formats;
        this.hoverEvent = hoverEvent;
    }

    public @Nullable TextColor getColor() {
        return color;
    }

    /** The formats switched on: among BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, OBFUSCATED. */
    Set<ChatFormatting> formats() {
        return formats;
    }

    public boolean isEmpty() {
        return color == null && formats.isEmpty() && hoverEvent == null;
    }

    public Style withColor(@Nullable TextColor newColor) {
        return new Style(newColor, formats, hoverEvent);
    }

    public Style withColor(@Nullable ChatFormatting format) {
        return withColor(format == null ? null : TextColor.fromLegacyFormat(format));
    }

    public Style withHoverEvent(@Nullable HoverEvent newHoverEvent) {
        return new Style(color, formats, newHoverEvent);
    }

    /** Sets a colour or switches a format on; {@code RESET} clears everything. */
    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET || format.isColor()) {
            return format.isColor() ? withColor(format) : EMPTY;
        }
        Set<ChatFormatting> newFormats = EnumSet.of(format);
        newFormats.addAll(formats);
        return new Style(color, newFormats, hoverEvent);
    }

    public Style applyFormats(ChatFormatting... newFormats) {
        Style style = this;
        for (ChatFormatting format : newFormats) {
            style = style.applyFormat(format);
        }
        return style;
    }

    /** This style on top of {@code parent}: unset colour and hover come from it, formats add up. */
    public Style applyTo(Style parent) {
        Set<ChatFormatting> merged = EnumSet.noneOf(ChatFormatting.class);
        merged.addAll(parent.formats);
        merged.addAll(formats);
        return new Style(color != null ? color : parent.color, merged, hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }
}
