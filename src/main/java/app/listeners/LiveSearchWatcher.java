/*
 * Refilters LiveActivity's channel list after each text change, using the whole field text as the
 * query. Selection and scroll then reset to the first row.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvozo.livestore.activities.LiveActivity;

import java.util.List;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class LiveSearchWatcher implements TextWatcher {
    public final LiveActivity activity;

    public LiveSearchWatcher(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString();
        // positions 5.. map to the user's own groups
        if (activity.categoryPosition <= 4 || activity.categoryPosition >= activity.preferenceHelper.getGroupNames().size() + 5) {
            // Example with three saved groups: positions 0 to 4, and 8 upward, query by category.
            // Position 6 reads group name index 1 and filters its channels by the query.
            activity.channels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPosition), query, activity.preferenceHelper.isM3u(), activity.preferenceHelper.getSortType());
        } else if (activity.preferenceHelper.getGroupNames().size() > 0) {
            String groupName = activity.preferenceHelper.getGroupNames().get(activity.categoryPosition - 5);
            List<String> channelNames = activity.preferenceHelper.getGroupChannelNames(groupName);
            activity.channels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, query);
        }
        // The adapter is refreshed even when neither branch ran, and then it reuses the previous
        // list.
        activity.channelAdapter.setChannels(activity.channels, -1);
        activity.channelList.setSelectedPosition(0);
        activity.channelList.scrollToPosition(0);
    }
}
