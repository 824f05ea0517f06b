// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentTarget.
package net.fabricmc.fabric.api.attachment.v1;

import org.jspecify.annotations.Nullable;

/** Something that carries attachments (entities here). */
public interface AttachmentTarget {
    <A> @Nullable A getAttached(AttachmentType<A> type);

    /** Returns the previous value. */
    <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value);
}
