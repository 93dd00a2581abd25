package rs.lib.android.storage;

import java.util.ArrayList;
import java.util.List;

import androidx.f.a.a_2;

public class DocumentFileUtil {
    public static a_2 getOrCreateDir(a_2 dir, String name) {
        a_2 found = findDir(dir, name);
        return found != null ? found : dir.c(name);
    }

    public static a_2 findDir(a_2 dir, String name) {
        a_2 found = findFile(dir, name);
        return found != null && !found.d() ? found : null;
    }

    /** The entry of that name, file or folder, or null. */
    public static a_2 findFile(a_2 dir, String name) {
        for (a_2 file : dir.h()) {
            if (file.b().equals(name)) {
                return file;
            }
        }
        return null;
    }

    public static List<a_2> listFilesWithExtension(a_2 dir, String extension) {
        List<a_2> files = new ArrayList<>();
        for (a_2 file : dir.h()) {
            if (file.d() && file.b().endsWith("." + extension)) {
                files.add(file);
            }
        }
        return files;
    }
}
