/*
 * Filters the live channel list of a LiveChannelMobileActivity as the user types, reloading it
 * from the store with the typed text for either a saved group or a regular category, then showing
 * the result from the top.
 */
package app.ui.series;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvozo.livestore.activities.mobile.LiveChannelMobileActivity;
import com.fenvozo.livestore.models.EPGChannel;

import io.realm.u0_2;

import java.util.List;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class LiveChannelSearchWatcher implements TextWatcher {

    public final LiveChannelMobileActivity activity;

    public LiveChannelSearchWatcher(LiveChannelMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchText = s.toString();
        u0_2<EPGChannel> epgChannels;

        // Positions 5 through groups-plus-4 are saved groups, read by their name lists; all others
        // are categories queried with the saved sort type.
        if (activity.categoryPos > 4 && activity.categoryPos < activity.preferenceHelper.getGroupNames().size() + 5) {
            if (activity.preferenceHelper.getGroupNames().size() > 0) {
                String groupName = activity.preferenceHelper.getGroupNames().get(activity.categoryPos - 5);
                List<String> channelNames = activity.preferenceHelper.getGroupChannelNames(groupName);
                epgChannels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, searchText);
                activity.channels = epgChannels;
            }
        } else {
            epgChannels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPos), searchText, activity.preferenceHelper.isM3u(), activity.preferenceHelper.getSortType());
            activity.channels = epgChannels;
        }
        // Passes -1 rather than channelPos as the position, since a row index from before
        // filtering need not point at the same channel.
        activity.channelAdapter.setChannels(activity.channels, -1);
        activity.channelList.scrollToPosition(0);
    }

    /**
     * Only the text after each change is used; these two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
