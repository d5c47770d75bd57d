/*
 * Answers the movie resume prompt for one stream id: confirming plays from the saved resume
 * position, cancelling plays from the start.
 */
package app.ui.series;

import android.view.View;

import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;

import app.tvui.ExitFragment;

public final class MovieResumeListener implements ExitFragment.ExitListener {

    public final MovieMobilePlayer player;
    public final String streamId;

    public MovieResumeListener(MovieMobilePlayer player, String streamId) {
        this.player = player;
        this.streamId = streamId;
    }

    @Override
    public void onConfirm() {
        player.resumeDialog.dismiss();
        player.playVideo(streamId, player.resumePosition);
        // Both answers show the controls and start their hide timer after playback begins.
        player.controlLayout.setVisibility(View.VISIBLE);
        player.startHideTimer();
    }

    @Override
    public void onCancel() {
        player.playVideo(streamId, 0);
        player.controlLayout.setVisibility(View.VISIBLE);
        player.startHideTimer();
    }
}
