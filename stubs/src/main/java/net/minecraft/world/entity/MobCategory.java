// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory.
package net.minecraft.world.entity;

/** The spawn categories of entity types. */
public enum MobCategory {
    MONSTER, CREATURE, MISC
}
