// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.Shadow.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A member of the target that the mixin refers to; it must exist there. */
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Shadow {
}
