/*
 * Covers opening a landscape file through a VIEW intent. With storage access, the file is copied
 * into YoWindow/imported and the title shows the copy. Without access, the folder picker opens:
 * cancelling it leaves storage and title empty, while a pick makes that folder the storage folder
 * and the import completes. An unreadable Uri ends progress with nothing copied.
 */
package yo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ImportFileTest extends AppTest {
    private static MainActivity open(File file) {
        return launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/yowindow"));
    }

    private static void waitForLoad(MainActivity activity) throws InterruptedException {
        // Progress hides once the import is done, whether it succeeded or failed.
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void openingAFileWithAccessCopiesItIntoImported() throws Exception {
        File storage = folder("storage");
        grant(storage);
        MainActivity activity = open(file("downloads/forest.yla", "forest"));
        waitForLoad(activity);
        File copy = new File(storage, "YoWindow/imported/forest.yla");
        assertEquals("forest", read(copy));
        // The title reads "recent", then the copy's Uri on a second line.
        assertEquals("recent\n" + Uri.fromFile(copy), text(activity, R.id.title));
    }

    @Test
    public void withoutAccessThePickedFolderBecomesTheStorageFolder() throws Exception {
        File storage = folder("storage");
        File yla = file("downloads/forest.yla", "forest");
        MainActivity cancelled = open(yla);
        IntentForResult picker = shadowOf(cancelled).getNextStartedActivityForResult();
        // Cancelling the picker must create nothing in storage.
        shadowOf(cancelled).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(new File(storage, "YoWindow").exists());
        assertEquals("", text(cancelled, R.id.title));

        MainActivity activity = open(yla);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // 12 is the request code of the import's picker, unlike restore's 13.
        assertEquals(12, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker is given an initial Uri to open at.
        assertNotNull(picker.intent.getParcelableExtra("android.provider.extra.INITIAL_URI"));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(storage));
        waitFor(() -> text(activity, R.id.title).startsWith("recent"));
        assertTrue(storage().hasStoragePermission());
        assertEquals("forest", read(new File(storage, "YoWindow/imported/forest.yla")));
        // After the pick, YoWindow/my exists beside imported.
        assertTrue(new File(storage, "YoWindow/my").isDirectory());
    }

    @Test
    public void unreadableUriEndsProgressAndShowsNothing() throws Exception {
        File storage = folder("storage");
        grant(storage);
        MainActivity activity = open(new File(temp.getRoot(), "missing.yla"));
        waitForLoad(activity);
        assertEquals("", text(activity, R.id.title));
        // imported must exist yet stay empty, because opening the missing file fails before any
        // copy is created.
        assertEquals(0, new File(storage, "YoWindow/imported").list().length);
    }
}
