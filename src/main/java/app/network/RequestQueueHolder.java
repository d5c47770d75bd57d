/*
 * Keeps one lazily created Volley RequestQueue for the whole process, reached through getInstance
 * and built on the application context. Other constructors store different holder objects, tagged
 * by mode. getRequestQueue casts holder, so it works only while holder is null or already a queue.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import connection.PoolDelegate;

import tasks.TaskScheduler;

public final class RequestQueueHolder {
    /**
     * Created on the first getInstance call; contexts passed in later calls are ignored.
     */
    public static RequestQueueHolder instance;
    public int mode;
    public Object holder;
    /**
     * Written by the Context constructor and read by getRequestQueue when the queue is created.
     */
    public static Context appContext;

    public RequestQueueHolder() {
        this(new PoolDelegate(TaskScheduler.DEFAULT));
    }

    public RequestQueueHolder(int mode) {
        this.mode = mode;
        // Mode 4 gets a PoolDelegate; every other mode, including 0, gets an empty ArrayList.
        if (mode != 4) {
            this.holder = new ArrayList<>();
            return;
        }
        this.holder = new PoolDelegate(TaskScheduler.DEFAULT);
    }

    public RequestQueueHolder(Context context) {
        this.mode = 0;
        RequestQueueHolder.appContext = context;
        // holder is still null at this point, so getRequestQueue builds the queue at once from the
        // context stored just above.
        this.holder = this.getRequestQueue();
    }

    public RequestQueueHolder(String holder) {
        this.mode = 3;
        this.holder = holder;
    }

    public RequestQueueHolder(PoolDelegate holder) {
        this.mode = 4;
        this.holder = holder;
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        if(instance == null){
            // The method is synchronized, so concurrent first calls create only one instance.
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public final RequestQueue getRequestQueue() {
        if (this.holder == null) {
            // The queue is built from the application context rather than the caller's context.
            this.holder = Volley.newRequestQueue(RequestQueueHolder.appContext.getApplicationContext());
        }

        // Throws ClassCastException when holder holds a list, a string or a PoolDelegate.
        return (RequestQueue)this.holder;
    }

    @Override
    public final String toString() {
        // Only mode 3 has its own text form; a holder of "abc" prints as "<abc>".
        switch (mode) {
            case 3:
                return "<" + (String) holder + ">";
            default:
                return super.toString();
        }
    }

}
