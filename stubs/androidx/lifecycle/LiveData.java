// Stand-in for androidx LiveData: a value, and observers told of each new one.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LiveData<T> {
    private final List<Consumer<? super T>> observers = new ArrayList<>();
    private T value;

    public T getValue() {
        return value;
    }

    public void observeForever(Consumer<? super T> observer) {
        observers.add(observer);
    }

    protected void setValue(T value) {
        this.value = value;
        for (Consumer<? super T> observer : new ArrayList<>(observers)) {
            observer.accept(value);
        }
    }
}
