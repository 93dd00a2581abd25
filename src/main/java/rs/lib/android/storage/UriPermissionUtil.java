/*
 * Takes and checks persisted read and write grants on a Uri through the app's ContentResolver, so
 * access to a picked folder outlives a restart.
 */
package rs.lib.android.storage;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;

public class UriPermissionUtil {
    public static void takePermission(Context context, Uri uri) {
        context.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Whether the persistable read and write permission is held. */
    public static boolean hasPermission(Context context, Uri uri) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // A grant counts only if it is for the same Uri and holds both read and write; a
            // read-only grant gives false.
            if (permission.getUri().equals(uri) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }
}
