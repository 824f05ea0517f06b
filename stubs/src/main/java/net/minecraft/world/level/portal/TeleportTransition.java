// Stand-in for Minecraft's net.minecraft.world.level.portal.TeleportTransition.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Where a teleport goes and what happens after. */
public record TeleportTransition(ServerLevel newLevel, Vec3 position, PostTeleportTransition postTeleportTransition) {
    public static final PostTeleportTransition DO_NOTHING = entity -> { };

    /** To the same position in another level. */
    public TeleportTransition(ServerLevel newLevel, Entity entity, PostTeleportTransition postTeleportTransition) {
        this(newLevel, new Vec3(entity.getX(), entity.getY(), entity.getZ()), postTeleportTransition);
    }

    /** Run on the entity once it has arrived. */
    @FunctionalInterface
    public interface PostTeleportTransition {
        void onTransition(Entity entity);
    }
}
