/*
 * Answers the series player's exit dialog: confirming releases the player and closes the screen,
 * cancelling restores the controls.
 */
package app.ui.series;

import android.view.View;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;

import app.tvui.ExitFragment;

public final class SeriesExitListener implements ExitFragment.ExitListener {

    public final SeriesMobilePlayer player;

    public SeriesExitListener(SeriesMobilePlayer player) {
        this.player = player;
    }

    @Override
    public void onConfirm() {
        player.exitDialog.dismiss();
        player.releasePlayer();
        player.finish();
    }

    @Override
    public void onCancel() {

        // Cancelling a queued hide before restarting the timer stops an earlier hide from cutting
        // the controls short.
        player.handler.removeCallbacks(player.hideControlsRunnable);
        player.controlLayout.setVisibility(View.VISIBLE);
        player.startHideTimer();
        player.playPauseButton.requestFocus();
    }
}
