// Stand-in for androidx DocumentFile: a folder or file behind a file: Uri.
package androidx.documentfile.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class DocumentFile {
    private final File file;

    private DocumentFile(File file) {
        this.file = file;
    }

    /** The folder that a tree Uri names, or null when it can't be opened. */
    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        File dir = "file".equals(treeUri.getScheme()) ? new File(treeUri.getPath()) : null;
        return dir != null && dir.isDirectory() ? new DocumentFile(dir) : null;
    }

    public Uri getUri() {
        return Uri.fromFile(file);
    }

    public String getName() {
        return file.getName();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public DocumentFile[] listFiles() {
        File[] files = file.listFiles();
        DocumentFile[] entries = new DocumentFile[files == null ? 0 : files.length];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new DocumentFile(files[i]);
        }
        return entries;
    }

    /** Makes a new file in this folder; null when it can't be made. */
    public DocumentFile createFile(String mimeType, String name) {
        File created = new File(file, name);
        try {
            created.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return new DocumentFile(created);
    }

    /** Makes a new folder in this folder; null when it can't be made. */
    public DocumentFile createDirectory(String name) {
        File created = new File(file, name);
        return created.mkdir() ? new DocumentFile(created) : null;
    }

    public boolean delete() {
        return file.delete();
    }
}
