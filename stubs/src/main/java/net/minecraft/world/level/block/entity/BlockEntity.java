// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

/** Extra data of a placed block; none exist here. */
public abstract class BlockEntity {
}
