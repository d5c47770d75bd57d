/*
 * Resume-prompt handler for SeriesPlayerActivity. Confirming dismisses the prompt and starts the
 * stream at the saved resume position. Cancelling starts it from 0. Both paths show the controls,
 * focus the play button, and restart the hide-controls timer.
 */
package app.listeners;

import android.view.View;

import com.fenvozo.livestore.activities.SeriesPlayerActivity;

import app.tvui.ExitFragment;

public final class SeriesPlayerListener implements ExitFragment.ExitListener {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerListener(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.resumeDialog.dismiss();
        activity.controlsView.setVisibility(View.VISIBLE);
        activity.progressView.setFocusable(false);
        activity.playButton.requestFocus();
        activity.startPlayer(activity.streamUrl, activity.resumePosition);
        // The earlier hide task is removed first so that only one timer is pending.
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.startHideTimer();
    }

    @Override
    public void onCancel() {
        activity.controlsView.setVisibility(View.VISIBLE);
        activity.startPlayer(activity.streamUrl, 0L);
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.startHideTimer();
        activity.progressView.setFocusable(false);
        activity.playButton.requestFocus();
    }
}
