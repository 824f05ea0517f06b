// Stand-in for Minecraft's net.minecraft.client.KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** A named, rebindable key that counts its presses until they are consumed. */
public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        // The input type and category are ignored here.
        this.key = keyCode;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent event) { return event.key() == key; }

    /** Stand-in glue. */
    public static KeyMapping register(KeyMapping mapping) {
        REGISTERED.add(mapping);
        return mapping;
    }

    /** Stand-in glue: a GLFW key press. */
    public static void press(int keyCode) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key == keyCode) mapping.clickCount++;
        }
    }

    public static Supplier<Component> createNameSupplier(String name) {
        return () -> REGISTERED.stream().filter(mapping -> mapping.name.equals(name)).findFirst()
                .<Component>map(mapping -> Component.literal(String.valueOf((char) mapping.key)))
                .orElseGet(() -> Component.translatable(name));
    }

    /** A section of the Controls screen. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
