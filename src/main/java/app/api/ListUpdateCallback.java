/*
 * Callback with two roles: invoke forwards a notification chosen by kind to a listener, while b
 * compares freshly loaded series with the stored list, queues a storage rewrite when the counts
 * differ, and hands the result to the LoadingActivity.
 */
package app.api;

import io.realm.u0_2;
import io.realm.z_2;

import java.util.List;

final public class ListUpdateCallback implements r2.f_2.a_2, v4.q_2.a_2 {

    final public int kind;
    final public Object target;
    final public Object list;

    public ListUpdateCallback(Object target, Object list, int kind) {
        this.kind = kind;
        this.target = target;
        this.list = list;
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 1, 2 and 3 call X, T and W; any other kind, including 0, calls k0.
        switch (kind) {
            case 1:
                ((w2.b_2) listener).X();
                break;
            case 2:
                ((w2.b_2) listener).T();
                break;
            case 3:
                ((w2.b_2) listener).W();
                break;
            default:
                ((w2.b_2) listener).k0();
                break;
        }
    }

    @Override
    public void b(Object result) {
        LoadingActivity activity = (LoadingActivity) target;
        z_2 stored = (u0_2) list;
        List loaded = (List) result;
        // replace the stored series when the loaded count differs
        if (stored.size() != loaded.size()) {
            // For example, 10 stored and 12 loaded triggers the rewrite, while 10 and 10 skips it
            // even if the entries differ.
            activity.realm.M(new ClearEpisodesTransaction(loaded));
        }
        // The rewrite above is queued whether or not the activity is stopped; only the UI update
        // is guarded.
        if (!activity.isStopped) {
            activity.onSeriesLoaded(loaded);
        }
    }

}
