// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.Final.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a shadowed member as final in the target. */
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Final {
}
