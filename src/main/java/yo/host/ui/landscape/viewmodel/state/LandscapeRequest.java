package yo.host.ui.landscape.viewmodel.state;

import android.os.Bundle;

/** Asks the UI to start an activity for a result. */
public class LandscapeRequest {
    public Bundle extras;
    public int requestCode;
}
