/*
 * Handles the playback-complete dialog for MoviePlayerActivity. Exit finishes the activity, while
 * next does nothing.
 */
package app.listeners;

import com.fenvozo.livestore.activities.MoviePlayerActivity;

import tvui.PlaybackCompleteFragment;

public final class MoviePlayerCallback implements PlaybackCompleteFragment.PlaybackCompleteListener {
    public final MoviePlayerActivity activity;

    public MoviePlayerCallback(MoviePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onExit() {
        this.activity.finish();
    }
}
