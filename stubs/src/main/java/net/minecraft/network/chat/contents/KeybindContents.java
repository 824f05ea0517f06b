// Stand-in for Minecraft's net.minecraft.network.chat.contents.KeybindContents.
package net.minecraft.network.chat.contents;

import java.util.Optional;

import net.minecraft.network.chat.*;

/** The name of a key mapping's key, as {@link KeybindResolver} gives it. */
public class KeybindContents implements ComponentContents {
    private final String name;

    public KeybindContents(String name) {
        this.name = name;
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        return KeybindResolver.keyResolver.apply(name).get().visit(consumer, style);
    }
}
