// Stand-in for androidx Fragment: a host on an activity.
package androidx.fragment.app;

public class Fragment {
    private final FragmentActivity activity;

    public Fragment(FragmentActivity activity) {
        this.activity = activity;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }
}
