/*
 * Base for the Robolectric tests. It provides a fresh temporary folder per test for fake storage
 * and picked trees, and launches MainActivity. It grants storage access as if the wizard had run,
 * and polls until background work finishes while draining the main looper.
 */
package yo.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yo.host.Host;
import yo.host.ui.landscape.LandscapeStorage;

/** Helpers: folders on disk, the start launched, and waits for background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    File folder(String path) {
        File dir = new File(temp.getRoot(), path);
        dir.mkdirs();
        return dir;
    }

    File file(String path, String text) throws IOException {
        File file = new File(temp.getRoot(), path);
        // Parent folders are made first, so any nested path can be written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    static String read(File file) throws IOException {
        return Files.readString(file.toPath());
    }

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static LandscapeStorage storage() {
        return Host.geti().getModel().getLandscapeStorage();
    }

    /** Storage access held on dir, as after the wizard. */
    static void grant(File dir) {
        // Re-inits Host so the model uses the test application, then records dir through
        // saveStorageFolder.
        Host.init(RuntimeEnvironment.getApplication());
        storage().saveStorageFolder(Uri.fromFile(dir));
    }

    static Intent picked(File dir) {
        // Stands for the picker's answer: the chosen folder's Uri as the result data.
        return new Intent().setData(Uri.fromFile(dir));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs the tasks posted to the main looper, such as IOExecutorTask's finish dispatch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Drains the main looper before each check, so finish signals posted from worker threads
        // get delivered; the wait fails after 10 seconds.
        for (idle(); !done.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
