// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.server.level.ServerPlayer;

/** Which players' clients receive a target's synced attachment. */
@FunctionalInterface
public interface AttachmentSyncPredicate {
    boolean test(AttachmentTarget target, ServerPlayer player);

    /** Only the player the attachment is on. */
    static AttachmentSyncPredicate targetOnly() {
        return (target, player) -> target == player;
    }
}
