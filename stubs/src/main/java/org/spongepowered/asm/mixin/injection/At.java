// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.injection.At (Mixin is not available here).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Where an injection goes: {@code "HEAD"} or {@code "TAIL"}. */
@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();
}
