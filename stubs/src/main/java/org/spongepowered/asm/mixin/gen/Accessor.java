// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.gen.Accessor.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** An interface method that returns the target's field {@link #value()}. */
@Target(ElementType.METHOD)
public @interface Accessor {
    String value();
}
