// Stand-in for Minecraft's net.minecraft.network.chat.contents.KeybindResolver.
package net.minecraft.network.chat.contents;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** Names the key bound to a key mapping: the client installs its resolver; until then the raw name shows. */
public class KeybindResolver {
    static Function<String, Supplier<Component>> keyResolver = name -> () -> Component.literal(name);

    public static void setKeyResolver(Function<String, Supplier<Component>> resolver) {
        keyResolver = resolver;
    }
}
