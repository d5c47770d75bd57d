/*
 * Handles the end-of-episode dialog by closing the player or moving to the next episode.
 */
package app.ui.series;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;

import tvui.PlaybackCompleteFragment;

public final class SeriesNextListener implements PlaybackCompleteFragment.PlaybackCompleteListener {

    public final SeriesMobilePlayer player;

    public SeriesNextListener(SeriesMobilePlayer player) {
        this.player = player;
    }

    @Override
    public void onExit() {
        player.finish();
    }

    @Override
    public void onNext() {
        // Advances only when an episode follows: with 5 episodes, position 3 moves to 4, while at
        // 4 nothing happens; the old player is released before the next starts.
        if (player.episodePosition < player.episodes.size() - 1) {
            player.episodePosition++;
            player.releasePlayer();
            player.playEpisode(player.episodePosition);
        }
    }
}
