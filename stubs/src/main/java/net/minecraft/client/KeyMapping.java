// Stand-in for Minecraft's net.minecraft.client.KeyMapping (the game is not available here).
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
        this.key = keyCode;
    }

    /** Takes one pending press, if any. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    /** Glue: adds a mapping to the controls (the Fabric helper's work); names must be unique. */
    public static KeyMapping register(KeyMapping mapping) {
        for (KeyMapping other : REGISTERED) {
            if (other.name.equals(mapping.name)) throw new IllegalArgumentException("Duplicate key mapping " + mapping.name);
        }
        REGISTERED.add(mapping);
        return mapping;
    }

    /** Glue: a press of the GLFW key {@code keyCode}, counted on every mapping bound to it. */
    public static void press(int keyCode) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key == keyCode) mapping.clickCount++;
        }
    }

    /** The name of the key bound to the mapping {@code name}, for keybind components. */
    public static Supplier<Component> createNameSupplier(String name) {
        return () -> REGISTERED.stream().filter(mapping -> mapping.name.equals(name)).findFirst()
                .<Component>map(mapping -> Component.literal(keyName(mapping.key)))
                .orElseGet(() -> Component.translatable(name));
    }

    /** GLFW's printable keys are their own (upper-case) character. */
    private static String keyName(int key) {
        return key > 32 && key < 97 ? String.valueOf((char) key) : "#" + key;
    }

    /** A section of the Controls screen. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
