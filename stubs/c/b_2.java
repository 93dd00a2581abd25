// Stand-in for the release build's renamed Kotlin runtime NoWhenBranchMatchedException.
package c;

public class b_2 extends RuntimeException {
}
