/*
 * Answers the movie player's exit dialog: confirming releases the player and closes the screen,
 * cancelling brings the controls back.
 */
package app.ui.series;

import android.view.View;

import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;

import app.tvui.ExitFragment;

public final class MovieExitListener implements ExitFragment.ExitListener {

    public final MovieMobilePlayer player;

    public MovieExitListener(MovieMobilePlayer player) {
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
        // Dropping the queued hide before restarting the timer keeps an older hide from firing
        // early.
        player.handler.removeCallbacks(player.hideControlsRunnable);
        player.controlLayout.setVisibility(View.VISIBLE);
        player.playPauseButton.requestFocus();
        player.startHideTimer();
    }
}
