/*
 * Answers a resume-playback prompt on MoviePlayerActivity. onConfirm dismisses resumeDialog and
 * restarts url at lastPosition, while onCancel starts it from 0. Both then show the progress bar
 * and refresh the controls.
 */
package app.listeners;

import android.view.View;

import com.fenvozo.livestore.activities.MoviePlayerActivity;

public final class PlaybackCallback implements app.tvui.ExitFragment.ExitListener {

    public final MoviePlayerActivity activity;

    public final String url;

    public PlaybackCallback(MoviePlayerActivity moviePlayerActivity, String url) {
        this.activity = moviePlayerActivity;
        this.url = url;
    }

    @Override
    public final void onConfirm() {
        this.activity.resumeDialog.dismiss();
        // lastPosition is read at click time, so playback resumes at whatever the activity last
        // stored.
        this.activity.startPlayback(this.url, this.activity.lastPosition);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.refreshControls();
    }

    @Override
    public final void onCancel() {
        this.activity.startPlayback(this.url, 0L);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.refreshControls();
    }
}
