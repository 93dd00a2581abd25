/*
 * Launches activities for a result through a fragment's host activity under one fixed request
 * code. It turns matching results back into Result events on onResult. The activity must forward
 * its onActivityResult calls here.
 */
package yo.app;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import rs.lib.event.Signal;

/** Starts activities for a result, and tells onResult of the results to its own request code. */
public class ActivityResultController {
    private static final int REQUEST_CODE = 1;
    public final Signal<Result> onResult = new Signal<>();

    public void startActivityForResult(Fragment host, Intent intent) {
        host.getActivity().startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to other handlers and are ignored here.
        if (requestCode == REQUEST_CODE) {
            onResult.dispatch(new Result(resultCode == Activity.RESULT_OK, data));
        }
    }

    public static class Result {
        public final boolean ok;
        public final Intent data;

        public Result(boolean ok, Intent data) {
            this.ok = ok;
            this.data = data;
        }
    }
}
