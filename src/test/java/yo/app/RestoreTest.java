/*
 * Covers Restore with storage access held. The picked tree is searched at any depth for
 * YoWindow/my folders, and their new .yla files are moved into the storage folder's YoWindow/my.
 * Files whose names are already held stay put, as do other files and folders, a YoWindow nested
 * inside a YoWindow, and loose files.
 */
package yo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import yo.host.ui.landscape.importing.ImportLandscapeController;

public class RestoreTest extends AppTest {
    /** Restore, with the folder picked; waits for the import to end. */
    private static MainActivity restore(File tree) throws InterruptedException {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        activity.findViewById(R.id.restore).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(13, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(tree));
        // The import starts as soon as the folder is picked, before any idle.
        assertTrue(ImportLandscapeController.isImporting());
        // A second click while importing must not open another picker.
        activity.findViewById(R.id.restore).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        waitFor(() -> !ImportLandscapeController.isImporting());
        return activity;
    }

    @Test
    public void restoreCopiesTheLandscapesOfAPickedTree() throws Exception {
        File storage = folder("tree/storage");
        // The storage folder lies inside the picked tree; its own landscapes must not be copied
        // onto themselves.
        grant(storage);
        File top = file("tree/YoWindow/my/top.yla", "top");
        File deep = file("tree/a/b/YoWindow/my/deep.yla", "deep");
        MainActivity activity = restore(folder("tree"));
        assertEquals("top", read(new File(storage, "YoWindow/my/top.yla")));
        assertEquals("deep", read(new File(storage, "YoWindow/my/deep.yla")));
        // Restored files are moved, not copied: the sources are gone.
        assertFalse(top.exists() || deep.exists());
        // After a restore the title reads "author".
        assertEquals("author", text(activity, R.id.title));
        assertEquals("Your landscapes restored", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyNewLandscapesInMyFoldersOfYoWindowFoldersAreCopied() throws Exception {
        File storage = folder("tree/storage");
        grant(storage);
        File own = file("tree/storage/YoWindow/my/own.yla", "own");
        File held = file("tree/storage/YoWindow/my/held.yla", "held");
        File[] left = {
            file("tree/a/YoWindow/my/held.yla", "other"),
            file("tree/YoWindow/my/notes.txt", "notes"),
            file("tree/YoWindow/other/other.yla", "other"),
            file("tree/YoWindow/x/YoWindow/my/below.yla", "below"),
            file("tree/my/loose.yla", "loose")};
        restore(folder("tree"));
        // Only own and held remain: the held.yla from elsewhere neither overwrites nor adds, and
        // nothing else is taken.
        assertEquals(2, new File(storage, "YoWindow/my").list().length);
        assertEquals("own", read(own));
        assertEquals("held", read(held));
        for (File file : left) {
            assertTrue(file.getPath(), file.exists());
        }
        // Nothing new was copied, so the toast says none were found.
        assertEquals("No landscapes found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStorageFolderThatIsGoneEndsTheRestoreWithNoLandscapesFound() throws Exception {
        File storage = folder("storage");
        grant(storage);
        // Deletes the storage folder's subfolders deepest first, then the folder itself ("" names
        // it), since delete fails on a non-empty folder.
        for (String dir : new String[] {"YoWindow/my", "YoWindow/imported", "YoWindow", ""}) {
            new File(storage, dir).delete();
        }
        File landscape = file("tree/YoWindow/my/kept.yla", "kept");
        restore(folder("tree"));
        // The landscape stays in the tree, as it has nowhere to go.
        assertTrue(landscape.exists());
        assertEquals("No landscapes found", ShadowToast.getTextOfLatestToast());
    }
}
