// Stand-in for the release build's renamed androidx DocumentFile: a folder or file behind a file: Uri.
package androidx.f.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class a_2 {
    private final File file;

    private a_2(File file) {
        this.file = file;
    }

    /** The folder that a tree Uri names, or null when it can't be opened. */
    public static a_2 b(Context context, Uri treeUri) {
        File dir = "file".equals(treeUri.getScheme()) ? new File(treeUri.getPath()) : null;
        return dir != null && dir.isDirectory() ? new a_2(dir) : null;
    }

    public Uri a() {
        return Uri.fromFile(file);
    }

    public String b() {
        return file.getName();
    }

    /** True for a file, false for a folder. */
    public boolean d() {
        return file.isFile();
    }

    public a_2[] h() {
        File[] files = file.listFiles();
        a_2[] entries = new a_2[files == null ? 0 : files.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new a_2(files[i]);
        }
        return entries;
    }

    /** Makes a new file in this folder; null when it can't be made. */
    public a_2 a(String mimeType, String name) {
        File created = new File(file, name);
        try {
            created.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return new a_2(created);
    }

    /** Makes a new folder in this folder; null when it can't be made. */
    public a_2 c(String name) {
        File created = new File(file, name);
        return created.mkdir() ? new a_2(created) : null;
    }

    public boolean f() {
        return file.delete();
    }
}
