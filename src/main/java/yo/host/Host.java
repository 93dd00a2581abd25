package yo.host;

import android.content.Context;

import rs.lib.RsSystemContext;
import yo.host.model.Model;

public class Host {
    private static Host instance;
    private final Model model = new Model();

    public static Host geti() {
        return instance;
    }

    /** Sets the application context, then builds the model on it. */
    public static void init(Context context) {
        RsSystemContext.geti().setContext(context);
        instance = new Host();
    }

    public Model getModel() {
        return model;
    }
}
