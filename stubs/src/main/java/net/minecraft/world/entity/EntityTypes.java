// Stand-in for Minecraft's net.minecraft.world.entity.EntityTypes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;

/** The vanilla entity types of the subset; mobs without a stand-in class are plain entities. */
public final class EntityTypes {
    public static final EntityType<Entity> BLAZE = monster();
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = new EntityType<>(MobCategory.MISC);
    public static final EntityType<Entity> ENDERMAN = monster();
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(MobCategory.MISC);
    public static final EntityType<Entity> PIG = new EntityType<>(MobCategory.CREATURE);
    public static final EntityType<Player> PLAYER = new EntityType<>(MobCategory.MISC);
    public static final EntityType<Entity> SHULKER = monster(), SKELETON = monster(), WITHER_SKELETON = monster(),
            ZOMBIE = monster();

    private static EntityType<Entity> monster() {
        return new EntityType<>(MobCategory.MONSTER);
    }
}
