package yo.host.ui.landscape;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.FileNotFoundException;
import java.io.InputStream;

import rs.lib.Debug;
import rs.lib.RsSystemContext;
import yo.host.Host;
import yo.lib.model.location.database.IOExecutorTask;
import yo.skyeraser.util.StreamUtil;

/**
 * Copies the landscape file a Uri names into the storage folder's YoWindow/imported, under its own
 * name. The result is the copy's Uri.
 */
public class LandscapeLoader extends IOExecutorTask<Uri> {
    private final Uri uri;
    private volatile Exception error;

    public LandscapeLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    protected void doRun() {
        ContentResolver resolver = RsSystemContext.geti().getContext().getContentResolver();
        try {
            DocumentFile dir = Host.geti().getModel().getLandscapeStorage().getDir("imported");
            if (dir == null) {
                throw new FileNotFoundException("No storage folder");
            }
            // Opened before the copy is made, so an unreadable Uri writes nothing.
            InputStream in = resolver.openInputStream(uri);
            DocumentFile file = dir.createFile("application/yowindow", uri.getLastPathSegment());
            StreamUtil.copy(in, resolver.openOutputStream(file.getUri(), "w"));
            setResult(file.getUri());
        } catch (Exception e) {
            Debug.error("LandscapeLoader", e);
            error = e;
        }
    }

    public Exception getError() {
        return error;
    }

    public Uri getResultUri() {
        return getResult();
    }
}
