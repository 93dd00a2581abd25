/*
 * A callback that receives each value a Signal dispatches.
 */
package rs.lib.event;

public interface EventListener<T> {
    void onEvent(T value);
}
