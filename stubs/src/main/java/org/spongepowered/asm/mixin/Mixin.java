// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.Mixin.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A mixin class or interface, and the classes it applies to. */
@Target(ElementType.TYPE)
public @interface Mixin {
    /**
     * Required here, unlike Mixin's empty default.
     */
    Class<?>[] value();
}
