// Stand-in for Fabric API's Event: listeners in order, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(listeners());
    }

    public T invoker() {
        return invoker;
    }

    /**
     * Fabric's Event can also register under a phase id that orders listeners; this stub has no
     * phases.
     */
    public synchronized void register(T listener) {
        listeners.add(listener);
        invoker = invokerFactory.apply(listeners());
    }

    @SuppressWarnings("unchecked")
    private T[] listeners() {
        return listeners.toArray((T[]) Array.newInstance(type, 0));
    }
}
