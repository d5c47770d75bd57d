/*
 * Exit confirmation handler for ChangePlaylistActivity. Confirming finishes this activity and
 * every activity below it in its task, then ends the process. Cancelling does nothing.
 */
package app.listeners;

import com.fenvozo.livestore.activities.ChangePlaylistActivity;

import app.tvui.ExitFragment;

public final class ExitHandler implements ExitFragment.ExitListener {
    public ChangePlaylistActivity activity;

    public ExitHandler(ChangePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCancel() {
    }
}
