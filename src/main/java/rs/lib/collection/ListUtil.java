/*
 * Finds the first list item for which a reusable Condition object holds.
 */
package rs.lib.collection;

import java.util.List;

public class ListUtil {
    /** The first item whose condition holds, or null. */
    public static <T> T find(List<T> list, Condition<T> condition) {
        for (T item : list) {
            // Set before each test, because condition() reads the item from this field.
            condition.item = item;
            if (condition.condition()) {
                return item;
            }
        }
        return null;
    }

    public abstract static class Condition<T> {
        protected T item;

        protected abstract boolean condition();
    }
}
