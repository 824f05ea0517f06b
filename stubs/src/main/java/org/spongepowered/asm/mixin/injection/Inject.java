// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.injection.Inject.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A handler called from the target {@link #method()}s at the points {@link #at()} names. */
@Target(ElementType.METHOD)
public @interface Inject {
    /**
     * Required here; Mixin defaults it to empty.
     */
    String[] method();

    At[] at();

    boolean cancellable() default false;
}
