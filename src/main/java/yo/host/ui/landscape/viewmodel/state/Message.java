/*
 * A toast to show: its text and how long it stays.
 */
package yo.host.ui.landscape.viewmodel.state;

public class Message {
    public final String text;
    /** A Toast duration. */
    public final int duration;

    public Message(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }
}
