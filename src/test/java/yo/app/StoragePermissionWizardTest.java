/*
 * Drives StoragePermissionWizard through its dialog on a launched MainActivity. It uses a separate
 * ActivityResultController and fragment so that results can be fed in by hand, and records every
 * Result the wizard signals. It covers Restore on a fresh install, a failed pick that shows the
 * dialog again, Back cancelling, each mode's message and checkbox, no dialog when access is held,
 * and the three folders the storage hands out.
 */
package yo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import yo.host.StoragePermissionWizard;
import yo.host.StoragePermissionWizard.Mode;
import yo.host.model.prefs.Preferences;

public class StoragePermissionWizardTest extends AppTest {
    /**
     * The sentence each mode's message ends with, leading space included.
     */
    private static final String NEXT_STEP = " Please grant a permission to access the Storage at the next step.";
    private MainActivity activity;
    private ActivityResultController controller;
    private Fragment fragment;
    private StoragePermissionWizard wizard;
    /**
     * Every Result the wizard signals, in order.
     */
    private final List<StoragePermissionWizard.Result> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = launch(new Intent(Intent.ACTION_MAIN));
        controller = new ActivityResultController();
        // The wizard launches through this fragment's activity, but its results reach controller
        // only when fed in by hand.
        fragment = new Fragment(activity);
        wizard = new StoragePermissionWizard(fragment, controller);
        wizard.resultSignal.add(results::add);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private IntentForResult next() {
        // Clicks the dialog's positive button, drains the main looper, then returns the picker
        // launch it caused, or null.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void restoreOnFreshInstallGrantsTheStorageFolder() {
        File folder = folder("storage");
        // Without access, Restore starts the activity's own wizard in RESTORATION mode.
        activity.findViewById(R.id.restore).performClick();
        assertEquals("Storage", shadowOf(dialog()).getTitle().toString());
        assertEquals("YoWindow needs an access to the Storage to restore the landscapes." + NEXT_STEP, message());
        assertNotNull(((ImageView) dialog().findViewById(android.R.id.icon)).getDrawable());
        // The Remind Me Later box is hidden outside MIGRATION mode.
        assertEquals(View.GONE, dialog().findViewById(R.id.alert_checkbox).getVisibility());

        IntentForResult picker = next();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Sent to the activity, so the activity's own controller handles this result, not the
        // test's.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(folder));
        // A granted folder gets YoWindow/my and YoWindow/imported created.
        assertTrue(new File(folder, "YoWindow/my").isDirectory());
        assertTrue(new File(folder, "YoWindow/imported").isDirectory());
        // The wizard's OK makes the start open the picker of the folder to restore from.
        assertEquals(13, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A fresh launch re-inits Host, so the permission must have been persisted, not only held
        // in memory.
        launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(storage().hasStoragePermission());
    }

    @Test
    public void failedPickShowsTheDialogAgainAndBackCancels() {
        wizard.start(Mode.RESTORATION);
        AlertDialog first = dialog();
        // The cancelled pick is fed through the test's controller by hand.
        controller.onActivityResult(next().requestCode, Activity.RESULT_CANCELED, null);
        // A new dialog instance is shown, and no result is signalled yet.
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
        assertTrue(results.isEmpty());

        // Back gives one CANCELLED result and saves nothing under the storageYoWindowFolder
        // preference.
        dialog().onBackPressed();
        idle();
        assertEquals(List.of(StoragePermissionWizard.Result.CANCELLED), results);
        assertFalse(dialog().isShowing());
        assertNull(Preferences.getUri("storageYoWindowFolder"));
    }

    @Test
    public void eachModeShowsItsMessageAndOnlyMigrationTheBox() {
        wizard.start(Mode.MIGRATION);
        assertEquals("The landscapes, that you have made, could be lost. YoWindow needs an access to the Storage"
                + " to preserve the landscapes." + NEXT_STEP, message());
        CheckBox box = dialog().findViewById(R.id.alert_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The box starts checked; unchecking it makes isShowAgain false.
        assertTrue(box.isChecked());
        assertEquals("Remind Me Later", box.getText().toString());
        box.setChecked(false);
        assertFalse(wizard.isShowAgain());

        // The same wizard starts again in another mode, and the latest dialog shows that mode's
        // message.
        wizard.start(Mode.SAVE_LANDSCAPE);
        assertEquals("YoWindow needs an access to the Storage to save the landscape." + NEXT_STEP, message());
    }

    @Test
    public void accessHeldShowsNoDialog() {
        grant(folder("storage"));
        wizard.start(Mode.MIGRATION);
        // No dialog was ever built in this test, so getLatestAlertDialog gives null.
        assertNull(dialog());
    }

    @Test
    public void storageGivesItsThreeFoldersOnly() {
        File folder = folder("storage");
        grant(folder);
        assertEquals(Uri.fromFile(new File(folder, "YoWindow")), storage().getDir("YoWindow").getUri());
        assertEquals(Uri.fromFile(new File(folder, "YoWindow/my")), storage().getDir("my").getUri());
        assertEquals(Uri.fromFile(new File(folder, "YoWindow/imported")), storage().getDir("imported").getUri());
        // Any other folder name is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> storage().getDir("other"));
    }
}
