/*
 * Whether work is running, plus optional text for the progress label; STARTED and FINISHED are
 * shared instances with no text.
 */
package yo.host.ui.landscape.viewmodel.state;

public class ProgressState {
    public static final ProgressState STARTED = new ProgressState(true);
    public static final ProgressState FINISHED = new ProgressState(false);
    public final boolean inProgress;
    public final String text;

    public ProgressState(boolean inProgress, String text) {
        this.inProgress = inProgress;
        this.text = text;
    }

    public ProgressState(boolean inProgress) {
        this(inProgress, null);
    }
}
