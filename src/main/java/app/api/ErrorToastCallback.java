/*
 * Failure callback for LoadingActivity: kind 0 reports a wrong-user result with a short toast, and
 * any other kind defers to the activity's onRequestFailed.
 */
package app.api;

import android.widget.Toast;

final public class ErrorToastCallback implements r2.f_2.b_2 {

    final public int kind;
    final public LoadingActivity owner;

    public ErrorToastCallback(LoadingActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void a() {
        if (kind == 0) {
            if (!owner.isStopped) {
                owner.onLoadFinished(false);
                Toast.makeText(owner.getApplicationContext(), owner.wordModel.getUser_incorrect(), Toast.LENGTH_SHORT).show();
            }
            // Runs even when the activity is stopped, so the loading flag is cleared whether or
            // not the UI was updated.
            LoadingActivity.setLoading(false);
        } else owner.onRequestFailed();
    }

}
