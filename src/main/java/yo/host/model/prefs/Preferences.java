/*
 * Reads and writes string settings in the private "prefs" SharedPreferences of the shared
 * RsSystemContext, whose Context must be set first.
 */
package yo.host.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import rs.lib.RsSystemContext;

public class Preferences {
    private static SharedPreferences get() {
        return RsSystemContext.geti().getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        get().edit().putString(key, value).apply();
    }

    /** Null when unset. */
    public static Uri getUri(String key) {
        String value = get().getString(key, null);
        // Parsed from the stored string on each read.
        return value == null ? null : Uri.parse(value);
    }
}
