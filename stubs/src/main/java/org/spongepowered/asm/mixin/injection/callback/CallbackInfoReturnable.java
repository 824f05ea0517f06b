// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable (Mixin is not available here).
package org.spongepowered.asm.mixin.injection.callback;

/** A {@link CallbackInfo} for a method with a result: setting the result cancels the call and returns it. */
public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(final String name, final boolean cancellable) {
        super(name, cancellable);
    }

    public void setReturnValue(final R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }
}
