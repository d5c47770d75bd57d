/*
 * Handles a channel picked in the search panel and a completed Realm transaction for the
 * LiveChannelMobileActivity it holds. A pick restores the full list if a search was typed, finds
 * the picked channel's row, plays it, refreshes guide data and shows the info panel again.
 */
package app.ui.series;

import android.view.View;

import com.fenvozo.livestore.activities.mobile.LiveChannelMobileActivity;
import com.fenvozo.livestore.models.EPGChannel;

import io.realm.u0_2;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import app.tvui.SearchFragment;

public final class LiveChannelListener implements Realm.Transaction.OnSuccess, SearchFragment.OnChannelSelectedListener {

    public final LiveChannelMobileActivity activity;

    public LiveChannelListener(LiveChannelMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(EPGChannel epgChannel) {
        activity.hideSearch();
        if (!activity.searchEdit.getText().toString().isEmpty()) {
            u0_2<EPGChannel> epgChannels;

            // Positions 5 through groups-plus-4 address saved groups at index categoryPos - 5:
            // with 3 groups, positions 5, 6 and 7 map to groups 0, 1 and 2, and with no groups the
            // range is empty.
            if (activity.categoryPos > 4 && activity.categoryPos < activity.preferenceHelper.getGroupNames().size() + 5) {
                if (activity.preferenceHelper.getGroupNames().size() > 0) {
                    String groupName = activity.preferenceHelper.getGroupNames().get(activity.categoryPos - 5);
                    List<String> channelNames = activity.preferenceHelper.getGroupChannelNames(groupName);
                    epgChannels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, "");
                    activity.channels = epgChannels;
                }
            } else {
                epgChannels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPos), "", activity.preferenceHelper.isM3u(), 0);
                activity.channels = epgChannels;
            }

            activity.searchEdit.setText("");
        }

        // The row is the first name match ignoring case; for A, B, C and a pick named "b" it is 1,
        // and it stays 0 when nothing matches.
        ArrayList<EPGChannel> epgChannels = new ArrayList<>(activity.channels);
        int index = 0;

        for (int i = 0; i < epgChannels.size(); i++) {
            EPGChannel channel = epgChannels.get(i);
            if (channel.getName().equalsIgnoreCase(epgChannel.getName())) {
                index = i;
                break;
            }
        }

        activity.channelPos = index;
        activity.channelList.scrollToPosition(index);
        activity.playChannel(epgChannel);
        // Lists flagged by isM3u get no guide; otherwise the guide loads for the activity's
        // streamId as it stands after playChannel.
        if (activity.preferenceHelper.isM3u())
            activity.setEpgPrograms(null);
        else
            activity.loadEpg(activity.streamId);
        activity.updateChannelInfo(activity.channelPos);
        activity.setFavoriteIcon(activity.currentChannel.is_favorite());
        activity.infoLayout.setVisibility(View.VISIBLE);
        activity.handler.removeCallbacks(activity.hideInfoRunnable);
        activity.scheduleHideInfo();
    }

    @Override
    public void onSuccess() {
        // Only the "resume_id" category has its rows redrawn and its selection moved back to the
        // first row.
        if (activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.setSelectedPosition(0);
            activity.channelList.scrollToPosition(0);
            activity.channelPos = 0;
        }
    }
}
