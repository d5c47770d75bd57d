/*
 * Callbacks for SeriesPlayerActivity: one applies a chosen aspect ratio, the other reacts to the
 * episode list. An aspect choice sets the layout ratio and the player resize mode, shows the
 * choice's label, and restarts the info timer. A confirmed click on a different episode stops
 * playback and plays that episode. A focus move records the index and restarts the hide-controls
 * timer.
 */
package app.listeners;

import android.view.View;

import com.fenvozo.livestore.activities.SeriesPlayerActivity;

import callbacks.ItemClickListener;
import app.tvui.AspectRatioFragment;
import com.fenvozo.livestore.app.util.NetworkUtils;

public final class SeriesPlayerCallbacks implements AspectRatioFragment.OnSelectListener, ItemClickListener {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerCallbacks(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.aspectRatioIndex = position;
        // position also indexes the label list, so it must be within range of
        // getAspectRatioLabels.
        String label = NetworkUtils.getAspectRatioLabels().get(position);
        // Index 0 keeps resize mode 3 without a fixed ratio; indexes without a ratio fall back to mode 0
        int resizeMode = 3;
        float aspectRatio = 0.0F;
        // Index 1, and any index above 5, takes the default: ratio 0 and mode 0. Indexes 2 to 5
        // fix ratios of 16:9, 16:10, 4:3 and 3:2, each with mode 2.
        switch (position) {
            case 0:
                break;
            case 2:
                aspectRatio = 1.7777778F;
                resizeMode = 2;
                break;
            case 3:
                aspectRatio = 1.6F;
                resizeMode = 2;
                break;
            case 4:
                aspectRatio = 1.3333334F;
                resizeMode = 2;
                break;
            case 5:
                aspectRatio = 1.5F;
                resizeMode = 2;
                break;
            default:
                resizeMode = 0;
                break;
        }
        activity.aspectRatioLayout.setAspectRatio(aspectRatio);
        activity.playerView.setResizeMode(resizeMode);
        activity.infoText.setText(label);
        activity.infoText.setVisibility(View.VISIBLE);
        activity.handler.removeCallbacks(activity.hideInfoTask);
        // The hide task is replaced with runInfoTimer and run at once, starting from a count of 2.
        activity.infoTimer = 2;
        (activity.hideInfoTask = activity::runInfoTimer).run();
    }

    @Override
    public void onItemClick(Object episodeObject, Object positionObject, Object selectedObject) {
        int position = ((Integer) positionObject).intValue();
        if ((Boolean) selectedObject) {
            if (activity.episodePosition != position) {
                activity.stopPlayback();
                activity.playEpisode(activity.episodePosition = position);
                activity.setEpisodeListVisible(false);
                activity.controlsView.setVisibility(View.GONE);
            }
        } else {
            activity.focusedEpisodePosition = position;
            activity.handler.removeCallbacks(activity.hideControlsTask);
            activity.startHideTimer();
        }
    }
}
