// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import java.lang.reflect.Field;
import java.util.Locale;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

/** The built-in registries: the constants of the vanilla subset, each under its field's name. */
public final class BuiltInRegistries {
    public static final DefaultedMappedRegistry<Block> BLOCK =
            fill(new DefaultedMappedRegistry<>("air", Registries.BLOCK), Blocks.class);
    public static final DefaultedMappedRegistry<Item> ITEM =
            fill(new DefaultedMappedRegistry<>("air", Registries.ITEM), Items.class);
    public static final DefaultedMappedRegistry<EntityType<?>> ENTITY_TYPE =
            fill(new DefaultedMappedRegistry<>("pig", Registries.ENTITY_TYPE), EntityTypes.class);

    @SuppressWarnings("unchecked")
    private static <T> DefaultedMappedRegistry<T> fill(DefaultedMappedRegistry<T> registry, Class<?> constants) {
        try {
            for (Field field : constants.getFields()) {
                // Ids here come from the lower-cased field names, while Minecraft registers each
                // entry under an id written out where it is registered.
                Identifier id = Identifier.withDefaultNamespace(field.getName().toLowerCase(Locale.ROOT));
                registry.register(ResourceKey.create(registry.key(), id), (T) field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e);
        }
        return registry;
    }
}
