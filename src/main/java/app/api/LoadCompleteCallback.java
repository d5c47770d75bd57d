/*
 * Success callback that clears the global loading flag first, then reports a successful load to
 * the activity unless it has stopped.
 */
package app.api;

final public class LoadCompleteCallback implements r2.f_2.c_2, r2.f_2.b_2 {

    final public LoadingActivity owner;

    public LoadCompleteCallback(LoadingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        LoadingActivity.setLoading(false);
        if (!owner.isStopped) owner.onLoadFinished(true);
    }

}
