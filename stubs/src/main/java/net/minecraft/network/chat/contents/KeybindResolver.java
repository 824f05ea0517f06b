// Stand-in for Minecraft's net.minecraft.network.chat.contents.KeybindResolver.
package net.minecraft.network.chat.contents;

import java.util.function.*;

import net.minecraft.network.chat.Component;

/** Names the key of a key mapping; by default (as on a server) the translated mapping name. */
public class KeybindResolver {
    static Function<String, Supplier<Component>> keyResolver = name -> () -> Component.translatable(name);

    public static void setKeyResolver(Function<String, Supplier<Component>> resolver) {
        keyResolver = resolver;
    }
}
