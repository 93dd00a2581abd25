package rs.lib;

import android.util.Log;

public class Debug {
    public static boolean enabled = false;
    /** The storage folder flow: landscapes are kept in a folder the user grants. */
    public static boolean storageAccessFramework = true;

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void trace(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
