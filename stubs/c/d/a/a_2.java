// Stand-in for the release build's renamed Kotlin runtime Function1.
package c.d.a;

public interface a_2 {
    Object invoke(Object value);
}
