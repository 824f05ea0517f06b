// Stand-in for Minecraft's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** A kind of entity, with its spawn category. */
public final class EntityType<T extends Entity> {
    private final MobCategory category;

    EntityType(MobCategory category) {
        this.category = category;
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public MobCategory getCategory() {
        return category;
    }

    @Override
    public String toString() {
        // Gives the registry id, whereas Minecraft gives the entity's description id.
        return String.valueOf(getKey(this));
    }
}
