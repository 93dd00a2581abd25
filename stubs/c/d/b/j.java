// Stand-in for the release build's renamed Kotlin runtime Reflection.
package c.d.b;

public class j {
    public static c.f.c_2 a(Class<?> type) {
        return new c.f.c_2() {
        };
    }
}
