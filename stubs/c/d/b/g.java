// Stand-in for the release build's renamed Kotlin runtime FunctionReference.
package c.d.b;

public abstract class g {
    /** The receiver. */
    protected final Object a;

    protected g(int arity, Object receiver) {
        this.a = receiver;
    }

    /** The owner. */
    public abstract c.f.c_2 d();

    /** The name. */
    public abstract String e();

    /** The signature. */
    public abstract String f();
}
