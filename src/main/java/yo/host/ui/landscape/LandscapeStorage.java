/*
 * Keeps the storage folder that the user granted, as a tree URI in preferences, and resolves three
 * working folders inside it on demand. saveStorageFolder takes the URI permission, stores the URI
 * and builds the folders. getDir rebuilds them through initDirs on every call.
 * hasStoragePermission checks whether the stored URI is still granted.
 */
package yo.host.ui.landscape;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import rs.lib.Debug;
import rs.lib.RsSystemContext;
import rs.lib.android.storage.DocumentFileUtil;
import rs.lib.android.storage.UriPermissionUtil;
import rs.lib.util.Assert;

import yo.host.model.prefs.Preferences;

/**
 * Роль класса - быть единой точкой для взаимодействия с хранилищем.
 */
public class LandscapeStorage {
    /**
     * Taken from the shared system context when the instance is created.
     */
    private Context context = RsSystemContext.geti().getContext();
    /**
     * Only gates logging: the folder URI is logged the first time the folders are set up.
     */
    private boolean dirsInitialized;

    @SuppressLint("NewApi")
    public void saveStorageFolder(Uri uri) {
        Assert.assertMainThread();
        UriPermissionUtil.takePermission(this.context, uri);
        Preferences.setString("storageYoWindowFolder", DocumentFile.fromTreeUri(this.context, uri).getUri().toString());
        this.initDirs();
    }

    /**
     * Resolves the folders again on each call and returns null when no folder is saved or its tree
     * can't be opened; any name other than the three listed throws.
     */
    public DocumentFile getDir(String name) {
        Dirs dirs = this.initDirs();
        if(dirs == null) {
            return null;
        }

        switch (name) {
            case "YoWindow":
                return dirs.yoWindowDir;
            case "imported":
                return dirs.importedDir;
            case "my":
                return dirs.myDir;
            default:
                throw new IllegalArgumentException("Unknown dir " + name);
        }
    }

    /**
     * YoWindow is created, or found, directly in the granted tree, then my and imported inside it,
     * in that order, because both need the parent.
     */
    private Dirs initDirs() {
        Dirs dirs = new Dirs();
        Uri uri = Preferences.getUri("storageYoWindowFolder");
        if(uri == null) {
            return null;
        }
        if(!this.dirsInitialized) {
            Debug.log("LandscapeStorage", "initDirs: %s", new Object[]{uri.toString()});
        }

        DocumentFile dir = DocumentFile.fromTreeUri(this.context, uri);
        if(dir == null) {
            return null;
        }

        dirs.yoWindowDir = DocumentFileUtil.getOrCreateDir(dir, "YoWindow");
        dirs.myDir = DocumentFileUtil.getOrCreateDir(dirs.yoWindowDir, "my");
        dirs.importedDir = DocumentFileUtil.getOrCreateDir(dirs.yoWindowDir, "imported");
        this.dirsInitialized = true;
        return dirs;
    }

    /**
     * False when no folder has been saved yet; otherwise it depends on the grant for the stored
     * URI.
     */
    public boolean hasStoragePermission() {
        Uri uri = Preferences.getUri("storageYoWindowFolder");
        return uri == null ? false : UriPermissionUtil.hasPermission(this.context, uri);
    }

    private static class Dirs {
        public DocumentFile yoWindowDir;
        public DocumentFile myDir;
        public DocumentFile importedDir;
    }
}
