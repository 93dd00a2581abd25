/*
 * Helpers that look up and create entries inside a DocumentFile folder by exact name, or list its
 * files by extension. getOrCreateDir and findDir build on findFile's linear scan of the folder.
 */
package rs.lib.android.storage;

import java.util.ArrayList;
import java.util.List;

import androidx.documentfile.provider.DocumentFile;

public class DocumentFileUtil {
    public static DocumentFile getOrCreateDir(DocumentFile dir, String name) {
        DocumentFile found = findDir(dir, name);
        // A folder is created only when findDir finds none. A plain file with that name makes
        // findDir return null, so createDirectory is still called.
        return found != null ? found : dir.createDirectory(name);
    }

    public static DocumentFile findDir(DocumentFile dir, String name) {
        DocumentFile found = findFile(dir, name);
        return found != null && !found.isFile() ? found : null;
    }

    /** The entry of that name, file or folder, or null. */
    public static DocumentFile findFile(DocumentFile dir, String name) {
        for (DocumentFile file : dir.listFiles()) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    public static List<DocumentFile> listFilesWithExtension(DocumentFile dir, String extension) {
        List<DocumentFile> files = new ArrayList<>();
        for (DocumentFile file : dir.listFiles()) {
            if (file.isFile() && file.getName().endsWith("." + extension)) {
                files.add(file);
            }
        }
        return files;
    }
}
