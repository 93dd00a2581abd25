// Stand-in for the release build's renamed Kotlin runtime KDeclarationContainer.
package c.f;

public interface c_2 {
}
