package rs.lib.android.storage;

import android.content.Intent;

public class StorageIntentFactory {
    /** The system folder picker, asking for persistable read and write. */
    public static Intent createStoragePermissionIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }
}
