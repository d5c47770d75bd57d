/*
 * Next-episode prompt handler. Exit finishes the player activity. Next moves to the following
 * episode only when one remains, stopping playback before starting it.
 */
package app.listeners;

import com.fenvozo.livestore.activities.SeriesPlayerActivity;

import tvui.NextEpisodeFragment;

public final class SeriesPlayerNavListener implements NextEpisodeFragment.NextEpisodeListener {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerNavListener(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
    }

    @Override
    public void onNext() {
        // On the last episode, for example position 9 of 10, next does nothing.
        if (activity.episodePosition < activity.episodes.size() - 1) {
            activity.episodePosition++;
            activity.stopPlayback();
            activity.playEpisode(activity.episodePosition);
        }
    }
}
