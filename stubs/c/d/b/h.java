// Stand-in for the release build's renamed Kotlin runtime Intrinsics.
package c.d.b;

public class h {
    /** A value that must not be null. */
    public static void a(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** A parameter that must not be null. */
    public static void b(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A property read before it was set. */
    public static void b(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }

    public static void a() {
        throw new NullPointerException();
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
