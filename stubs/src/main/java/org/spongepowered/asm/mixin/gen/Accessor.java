// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.gen.Accessor (Mixin is not available here).
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An interface method the target implements by returning its field named {@link #value()}. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Accessor {
    String value();
}
