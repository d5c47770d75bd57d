/*
 * Two LiveActivity callbacks: one runs after a Realm transaction succeeds, the other when a
 * channel is picked in the search fragment. After a transaction, the resume category resets its
 * channel list to the first row; any other category only redraws category row 0. Picking a channel
 * from search first releases the player. It reloads the unfiltered list if search text was typed,
 * then finds the channel by name and plays it. Finally it shows the EPG and the info panel and
 * schedules the panel to hide.
 */
package app.listeners;

import android.view.View;

import com.fenvozo.livestore.activities.LiveActivity;
import com.fenvozo.livestore.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import io.realm.Realm;
import app.tvui.SearchFragment;

public final class LiveChannelListener implements Realm.Transaction.OnSuccess, SearchFragment.OnChannelSelectedListener {
    public final LiveActivity activity;

    public LiveChannelListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.categories.get(activity.categoryPosition).getId().equalsIgnoreCase("resume_id")){
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.setSelectedPosition(0);
            activity.channelList.scrollToPosition(0);
            activity.channelList.setSelectedPosition(0);
            activity.channelPosition = 0;
        } else {
            activity.categoryAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onChannelSelected(EPGChannel channel) {
        int channelIndex = 0;
        activity.releasePlayer();
        // A pending search filter is cleared by reloading the channels of the current category
        if (!activity.searchInput.getText().toString().isEmpty()) {
            // Positions 0 to 4, and positions past the user groups, load the category's own
            // channels with sort type 0. Positions from 5 up to the group count plus 4 load a user
            // group by name.
            if (activity.categoryPosition <= 4 || activity.categoryPosition >= activity.preferenceHelper.getGroupNames().size() + 5) {
                activity.channels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPosition), "", activity.preferenceHelper.isM3u(),0);
            } else if (activity.preferenceHelper.getGroupNames().size() > 0) {
                String groupName = activity.preferenceHelper.getGroupNames().get(activity.categoryPosition - 5);
                List<String> channelNames = activity.preferenceHelper.getGroupChannelNames(groupName);
                activity.channels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, "");
            }
            activity.searchInput.setText("");
        }
        // The list is searched by case-insensitive name. If no name matches, the index stays 0.
        ArrayList<EPGChannel> channels = new ArrayList<>(activity.channels);
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getName().equalsIgnoreCase(channel.getName())) {
                channelIndex = i;
                break;
            }
        }
        activity.channelPosition = channelIndex;
        activity.channelList.setSelectedPosition(channelIndex);
        activity.selectChannel(channel);
        if (activity.preferenceHelper.isM3u()) {
            activity.showEpg(null);
        } else {
            activity.loadEpg(activity.currentStreamId);
        }
        activity.updateChannelInfo(activity.channelPosition);
        activity.updateFavoriteIcon(activity.currentChannel.is_favorite());

        activity.channelInfoView.setVisibility(View.VISIBLE);
        // Any earlier hide task is removed before a new one is scheduled, so the info panel gets a
        // full display period.
        activity.handler.removeCallbacks(activity.infoTask);
        activity.scheduleInfoHide();
    }
}
