// Stand-in for Minecraft's net.minecraft.network.chat.HoverEvent.
package net.minecraft.network.chat;

/** What a chat component shows when hovered. */
public sealed interface HoverEvent permits HoverEvent.ShowText {
    /** Shows a text tooltip. */
    record ShowText(Component value) implements HoverEvent {
    }
}
