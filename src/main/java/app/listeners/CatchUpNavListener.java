/*
 * Handles the exit-or-play-next prompt for catch-up playback: play next advances the activity's
 * shared currentIndex and plays that program, and exit finishes the activity.
 */
package app.listeners;

import com.fenvozo.livestore.activities.CatchUpPlayerActivity;

import app.tvui.ExitOrPlayNextFragment;

public final class CatchUpNavListener implements ExitOrPlayNextFragment.ExitListener {
    public final CatchUpPlayerActivity activity;

    public CatchUpNavListener(CatchUpPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayNext() {
        // Stops on the last program; with 5 programs, index 4 fails the check and nothing plays.
        if (activity.currentIndex < activity.programList.size() - 1)
            activity.playProgram(++activity.currentIndex);
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
