// Stand-in for the release build's renamed Kotlin runtime Unit.
package c;

public final class g_2 {
    public static final g_2 a = new g_2();
}
