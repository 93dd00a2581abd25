// Stand-in for the release build's renamed androidx FragmentActivity.
package androidx.h.a;

public class e_2 extends android.app.Activity {
}
