/*
 * Holds one process-wide Android Context in a single static instance; the Context stays null until
 * setContext is called.
 */
package rs.lib;

import android.content.Context;

public class RsSystemContext {
    private static final RsSystemContext instance = new RsSystemContext();
    private Context context;

    public static RsSystemContext geti() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
