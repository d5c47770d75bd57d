/*
 * Lazily creates one shared instance with double-checked locking on the class, and reports whether
 * the caller runs on the main looper's thread. The volatile field lets the unlocked first check
 * see only a fully constructed instance.
 */
package app.core;

import android.os.Looper;

import java.util.Objects;

public final class ThreadedApp extends android.support.v4.media.b_2 {

    public static volatile ThreadedApp instance = null;
    public ThreadDelegate callbacks;
    public ThreadDelegate mainCallbacks;

    public ThreadedApp() {
        // Both fields share one delegate instance.
        this.mainCallbacks = this.callbacks = new ThreadDelegate();
    }

    public static ThreadedApp getInstance() {

        if (instance != null) {
            return instance;
        }
        synchronized (ThreadedApp.class) {
            if (instance == null) {
                instance = new ThreadedApp();
            }
        }
        return instance;
    }

    public final boolean isOnMainThread() {
        ThreadDelegate callbacks = this.mainCallbacks;
        Objects.requireNonNull(callbacks);

        // The requireNonNull check throws NullPointerException if mainCallbacks was set to null.
        // The result compares thread identity only, so it is true only on the main looper's
        // thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
