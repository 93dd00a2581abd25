/*
 * Runtime checks that log a failed assertion through Debug.error instead of throwing, so the
 * caller carries on.
 */
package rs.lib.util;

import android.os.Looper;

import rs.lib.Debug;

/** Reports a failed assertion and goes on. */
public class Assert {
    public static void assertMainThread() {
        // True only when called from the thread that owns the main Looper.
        check(Looper.myLooper() == Looper.getMainLooper(), "Not the main thread");
    }

    public static void assertNotNull(Object value, String message) {
        check(value != null, message);
    }

    public static void assertNull(Object value, String message) {
        check(value == null, message);
    }

    public static void assertFalse(boolean value, String message) {
        check(!value, message);
    }

    private static void check(boolean holds, String message) {
        if (!holds) {
            // The AssertionError supplies a stack trace to the log.
            Debug.error("Assert", new AssertionError(message));
        }
    }
}
