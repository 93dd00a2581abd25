// Stand-in for the release build's renamed Kotlin runtime collections: the empty list.
package c.a;

import java.util.Collections;
import java.util.List;

public class a_2 {
    public static <T> List<T> a() {
        return Collections.emptyList();
    }
}
