// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.Unique.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A member the mixin adds to the target. */
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Unique {
}
