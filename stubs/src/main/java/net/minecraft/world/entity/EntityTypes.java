// Stand-in for Minecraft's net.minecraft.world.entity.EntityTypes.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;

/** The vanilla entity types of the subset, registered like the blocks; mobs without a stand-in class are plain entities. */
public final class EntityTypes {
    private static final Map<String, EntityType<?>> PENDING = new LinkedHashMap<>();
    public static final EntityType<Entity> BLAZE = register("blaze", MobCategory.MONSTER);
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = register("ender_pearl", MobCategory.MISC);
    public static final EntityType<Entity> ENDERMAN = register("enderman", MobCategory.MONSTER);
    public static final EntityType<ItemEntity> ITEM = register("item", MobCategory.MISC);
    public static final EntityType<Entity> PIG = register("pig", MobCategory.CREATURE);
    public static final EntityType<Player> PLAYER = register("player", MobCategory.MISC);
    public static final EntityType<Entity> SHULKER = register("shulker", MobCategory.MONSTER);
    public static final EntityType<Entity> SKELETON = register("skeleton", MobCategory.MONSTER);
    public static final EntityType<Entity> WITHER_SKELETON = register("wither_skeleton", MobCategory.MONSTER);
    public static final EntityType<Entity> ZOMBIE = register("zombie", MobCategory.MONSTER);

    static {
        PENDING.forEach((name, type) -> BuiltInRegistries.ENTITY_TYPE.register(
                ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)), type));
    }

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, MobCategory category) {
        EntityType<T> type = new EntityType<>(category);
        PENDING.put(name, type);
        return type;
    }
}
