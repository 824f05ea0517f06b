// Stand-in for Fabric API's net.fabricmc.fabric.api.event.EventFactory.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

/** Makes events. */
public final class EventFactory {
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        Event<T> event = new Event<>() {
            private T[] listeners = (T[]) Array.newInstance(type, 0);

            // Null listeners are accepted here; Fabric API's register throws NullPointerException
            // for them.
            @Override
            public synchronized void register(T listener) {
                listeners = Arrays.copyOf(listeners, listeners.length + 1);
                listeners[listeners.length - 1] = listener;
                invoker = invokerFactory.apply(listeners);
            }
        };
        event.invoker = invokerFactory.apply((T[]) Array.newInstance(type, 0));
        return event;
    }
}
