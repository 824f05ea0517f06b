// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event.
package net.fabricmc.fabric.api.event;

/** A hook: listeners register, the game calls them all through the invoker. */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
