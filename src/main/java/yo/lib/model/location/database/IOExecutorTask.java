/*
 * Base for background tasks: subclasses fill in doRun and may store a result, which listeners read
 * once onFinishSignal fires.
 */
package yo.lib.model.location.database;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rs.lib.event.Event;
import rs.lib.event.Signal;

/** Runs doRun off the main thread, then dispatches onFinishSignal on the main thread. */
public abstract class IOExecutorTask<T> {
    private static final Executor executor = Executors.newCachedThreadPool();
    public final Signal<Event> onFinishSignal = new Signal<>();
    /**
     * Volatile so the main thread sees the value set on the worker thread.
     */
    private volatile T result;

    protected abstract void doRun();

    public void start() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            doRun();
            // Posted only after doRun returns, so listeners on the main thread can read getResult.
            mainHandler.post(() -> onFinishSignal.dispatch(new Event()));
        });
    }

    protected void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
