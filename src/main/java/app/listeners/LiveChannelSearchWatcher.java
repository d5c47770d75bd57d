/*
 * Refilters the live channel list whenever the search text changes, using the activity's selected
 * category or group, then moves the list back to its first item.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvozo.livestore.activities.LiveChannelActivity;

import java.util.List;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class LiveChannelSearchWatcher implements TextWatcher {
    public final LiveChannelActivity activity;

    public LiveChannelSearchWatcher(LiveChannelActivity liveChannelActivity) {
        this.activity = liveChannelActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String queryStr = editable.toString();
        int idx = activity.categoryPosition;
        // Positions after the first five categories are groups.
        if (idx <= 4 || idx >= activity.preferences.getGroupNames().size() + 5) {
            activity.channels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPosition), queryStr, activity.preferences.isM3u(), activity.preferences.getSortType());
        } else if (activity.preferences.getGroupNames().size() > 0) {
            String groupName = activity.preferences.getGroupNames().get(activity.categoryPosition - 5);
            // A group's channels are fetched by name, and the query is passed along with those
            // names to the store.
            List<String> channelNames = activity.preferences.getGroupChannelNames(groupName);

            activity.channels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, queryStr);
        }
        // Selection and scroll both return to the top because the old position may not exist in
        // the filtered list.
        activity.channelAdapter.setChannels(activity.channels, -1);
        activity.channelRecyclerView.setSelectedPosition(0);
        activity.channelRecyclerView.scrollToPosition(0);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

}
