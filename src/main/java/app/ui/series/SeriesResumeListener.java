/*
 * Answers the series resume prompt: confirming plays the current episode URL from the saved resume
 * position, cancelling plays it from the start.
 */
package app.ui.series;

import android.view.View;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;

import app.tvui.ExitFragment;

public final class SeriesResumeListener implements ExitFragment.ExitListener {

    public final SeriesMobilePlayer player;

    public SeriesResumeListener(SeriesMobilePlayer player) {
        this.player = player;
    }

    @Override
    public void onConfirm() {
        player.resumeDialog.dismiss();
        player.controlLayout.setVisibility(View.VISIBLE);
        player.playPauseButton.requestFocus();
        player.playVideo(player.episodeUrl, player.resumePosition);
        // The queued hide is removed after playback starts and the timer restarted, so the
        // controls shown above stay up for a full period.
        player.handler.removeCallbacks(player.hideControlsRunnable);
        player.startHideTimer();
    }

    @Override
    public void onCancel() {
        player.controlLayout.setVisibility(View.VISIBLE);
        player.playVideo(player.episodeUrl, 0);
        player.handler.removeCallbacks(player.hideControlsRunnable);
        player.startHideTimer();
        player.playPauseButton.requestFocus();
    }
}
