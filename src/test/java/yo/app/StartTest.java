/*
 * Checks that a plain launch shows the Restore button with its label.
 */
package yo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launchShowsItsScreen() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        View restore = activity.findViewById(R.id.restore);
        // isShown also needs every parent to be visible, not just the button.
        assertTrue(restore.isShown());
        assertEquals("Restore", text(activity, R.id.restore));
    }
}
