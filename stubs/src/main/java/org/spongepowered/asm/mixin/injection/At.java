// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.injection.At.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Target;

/** Where an injection goes: {@code "HEAD"} or {@code "TAIL"}. */
@Target({})
public @interface At {
    String value();
}
