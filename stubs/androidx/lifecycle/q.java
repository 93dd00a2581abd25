// Stand-in for the release build's renamed androidx MutableLiveData.
package androidx.lifecycle;

public class q<T> extends LiveData<T> {
    public void b(T value) {
        setValue(value);
    }
}
