/*
 * Answers the movie player's end-of-playback dialog, closing the player screen when the user
 * chooses to exit.
 */
package app.ui.series;

import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;

import tvui.PlaybackCompleteFragment;

public final class MovieFinishListener implements PlaybackCompleteFragment.PlaybackCompleteListener {

    public final MovieMobilePlayer player;

    public MovieFinishListener(MovieMobilePlayer player) {
        this.player = player;
    }

    @Override
    public void onExit() {
        player.finish();
    }

    @Override
    public void onNext() {

    }
}
