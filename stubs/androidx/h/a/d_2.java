// Stand-in for the release build's renamed androidx Fragment: a host on an activity.
package androidx.h.a;

public class d_2 {
    private final e_2 activity;

    public d_2(e_2 activity) {
        this.activity = activity;
    }

    public final e_2 getActivity() {
        return activity;
    }
}
