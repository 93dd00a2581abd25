/*
 * Keeps an ordered list of listeners and calls each one with a dispatched value. One-shot
 * listeners sit in both lists and are dropped when they are first called.
 */
package rs.lib.event;

import java.util.ArrayList;
import java.util.List;

public class Signal<T> {
    private final List<EventListener<T>> listeners = new ArrayList<>();
    private final List<EventListener<T>> onceListeners = new ArrayList<>();

    public void add(EventListener<T> listener) {
        listeners.add(listener);
    }

    /** The listener hears the next dispatch only. */
    public void once(EventListener<T> listener) {
        listeners.add(listener);
        onceListeners.add(listener);
    }

    public void remove(EventListener<T> listener) {
        listeners.remove(listener);
        onceListeners.remove(listener);
    }

    /** Listeners may add or remove listeners while they are called. */
    public void dispatch(T value) {
        for (EventListener<T> listener : new ArrayList<>(listeners)) {
            // Removed before the call, so a nested dispatch from inside this listener won't call
            // it twice.
            if (onceListeners.remove(listener)) {
                listeners.remove(listener);
            }
            listener.onEvent(value);
        }
    }
}
