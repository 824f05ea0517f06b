// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.*;

import net.minecraft.network.chat.contents.*;

import org.jspecify.annotations.Nullable;

/** A chat text: contents, a style and sibling components. */
public interface Component extends Message, FormattedText {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    @Override
    default String getString() {
        return FormattedText.super.getString();
    }

    default MutableComponent copy() {
        return new MutableComponent(getContents(), new ArrayList<>(getSiblings()), getStyle());
    }

    @Override
    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style style = getStyle().applyTo(parent);
        Optional<T> result = getContents().visit(consumer, style);
        for (int i = 0; result.isEmpty() && i < getSiblings().size(); i++) {
            result = getSiblings().get(i).visit(consumer, style);
        }
        return result;
    }

    static MutableComponent empty() {
        return MutableComponent.create(PlainTextContents.EMPTY);
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(PlainTextContents.create(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent translatableWithFallback(String key, @Nullable String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    static MutableComponent keybind(String name) {
        return MutableComponent.create(new KeybindContents(name));
    }
}
