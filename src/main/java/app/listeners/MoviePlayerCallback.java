package app.listeners;

import com.fenvozo.livestore.activities.MoviePlayerActivity;

import tvui.PlayerFragment;

public final class MoviePlayerCallback implements PlayerFragment.Callback {
    public final MoviePlayerActivity activity;

    public MoviePlayerCallback(MoviePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onPlaybackEnded() {
        this.activity.finish();
    }
}
