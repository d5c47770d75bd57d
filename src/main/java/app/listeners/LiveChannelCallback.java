/*
 * Reacts to LiveChannelActivity events. After a Realm write succeeds, it moves the list back to
 * the top when the resume_id category is shown. When a launched screen returns RESULT_OK with
 * data, it refreshes the channel view. A result tagged from_search reloads the stored category and
 * channel positions, rebuilds the list and plays the channel; every OK result then closes the
 * channel list and focuses the stored position.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.models.CategoryModel;

import io.realm.Realm;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class LiveChannelCallback implements ActivityResultCallback, Realm.Transaction.OnSuccess {
    public final LiveChannelActivity activity;

    public LiveChannelCallback(LiveChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        CategoryModel category = activity.categories.get(activity.categoryPosition);
        // Other categories keep their current selection after the write.
        if (category.getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.setSelectedPosition(0);
            activity.channelRecyclerView.scrollToPosition(0);
            activity.channelRecyclerView.setSelectedPosition(0);
            activity.channelPosition = 0;
        }
    }

    @Override
    public void onActivityResult(Object resultObject) {
        ActivityResult activityResult = (ActivityResult) resultObject;
        Intent result;
        if (activityResult.getResultCode() == Activity.RESULT_OK && (result = activityResult.getData()) != null) {
            // from_search is the value the search click handler puts in is_changed when search was
            // opened for a result.
            if (result.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                activity.fromSearch = true;
                activity.releasePlayer();
                activity.categoryPosition = activity.preferences.getLastCategoryPos();
                activity.channelPosition = activity.preferences.getLastChannelPos();
                activity.channels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPosition), "", activity.preferences.isM3u(), activity.preferences.getSortType());
                // A stored channel index past the end falls back to 0. Example: index 12 with 10
                // channels becomes 0.
                if (activity.channelPosition > activity.channels.size() - 1) {
                    activity.channelPosition = 0;
                }
                activity.channelAdapter.setChannels(activity.channels, activity.channelPosition);
                // An empty list keeps the previous current channel instead of indexing into it.
                activity.currentChannel = activity.channels.isEmpty() ? activity.currentChannel : activity.channels.get(activity.channelPosition);
                // For non-M3U sources, the pending EPG runnable is cancelled before EPG loads by
                // stream id. M3U sources show no EPG.
                if (!activity.preferences.isM3u()) {
                    activity.handler.removeCallbacks(activity.epgRunnable);
                    activity.loadEpg(activity.currentChannel.getStream_id());
                } else {
                    activity.showEpg(null);
                }
                activity.channelName = activity.currentChannel.getName();
                activity.channelNameText.setText(activity.channelName);
                activity.updateFavoriteIcon(activity.currentChannel.is_favorite());
                activity.playChannel(activity.currentChannel);
            }
            activity.updateChannelInfo(activity.currentChannel);
            activity.showChannelList(false);
            activity.channelRecyclerView.requestFocus();
            activity.channelRecyclerView.setSelectedPosition(activity.channelPosition);
        }
    }
}
