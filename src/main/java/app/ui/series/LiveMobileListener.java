/*
 * Handles row taps and search-panel picks on the live mobile screen, driving the
 * LiveMobileActivity it holds through its public fields and methods. A tap plays, previews or
 * toggles a favorite depending on its flags, full-screen mode and parental control; a pick clears
 * any search, locates the channel's row, plays it and shows the info panel.
 */
package app.ui.series;

import android.view.View;

import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.models.EPGChannel;

import callbacks.ItemActionListener;

import io.realm.u0_2;

import java.util.ArrayList;
import java.util.List;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import app.tvui.SearchFragment;

public final class LiveMobileListener implements ItemActionListener, SearchFragment.OnChannelSelectedListener {

    public final LiveMobileActivity activity;

    public LiveMobileListener(LiveMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(Object channelObject, Object positionObject, Object playObject, Object favoriteObject) {
        EPGChannel epgChannel = (EPGChannel) channelObject;
        Integer index = (Integer) positionObject;
        Boolean play = (Boolean) playObject;
        Boolean isFav = (Boolean) favoriteObject;
        activity.clickedPos = index;

        // Play taps are ignored while in full screen.
        if (play) {
            if (activity.isFullScreen)
                return;

            // Tapping the channel already playing, matched by stream id ignoring case, switches to
            // full screen and goes no further.
            if (activity.streamId.equalsIgnoreCase(epgChannel.getStream_id())) {

                if (activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("resume_id")) {
                    activity.channelPos = 0;
                }
                activity.isFullScreen = true;
                activity.showFullScreen();
                return;
            } else if ((activity.preferenceHelper.isParentControlEnabled() && activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("all_id") && activity.isCategoryLocked(epgChannel.getCategory_id(), epgChannel.getCategory_name())) ||

                    (activity.preferenceHelper.isParentControlEnabled() && !activity.isCategoryLocked(epgChannel.getCategory_id(), epgChannel.getCategory_name()) && !activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("lock_id") && epgChannel.is_locked())) {
                // A password dialog replaces playback when parental control is on and either the
                // "all_id" category is shown with the channel's category locked, or the channel is
                // locked on its own outside a locked category and outside "lock_id".
                activity.showPasswordDialog(epgChannel, index, 0);
                return;
            }

            activity.channelPos = index;
            activity.playChannel(epgChannel);
            // Queued epgRunnable posts are dropped before the new channel's guide is requested.
            if (!activity.preferenceHelper.isM3u()) {
                activity.handler.removeCallbacks(activity.epgRunnable);
                activity.loadEpg(epgChannel.getStream_id());
            } else {
                activity.setEpgPrograms(null);
            }

            activity.channelName = epgChannel.getName();

            activity.txtChannelName.setText(activity.channelName);
            activity.setFavoriteIcon(epgChannel.is_favorite());
            index = activity.channelPos;

        } else {
            // Favorite taps toggle and redraw the icon even in full screen, and skip the info
            // refresh at the end.
            if (isFav) {
                activity.toggleFavorite(epgChannel, index);
                activity.setFavoriteIcon(epgChannel.is_favorite());
                return;
            }

            // Other taps preview the channel's guide and name without starting playback.
            if (activity.isFullScreen)
                return;
            if (!activity.preferenceHelper.isM3u()) {
                activity.handler.removeCallbacks(activity.epgRunnable);
                activity.loadEpg(epgChannel.getStream_id());
            } else {
                activity.setEpgPrograms(null);
            }
            activity.channelName = epgChannel.getName();
            activity.txtChannelName.setText(activity.channelName);
            activity.setFavoriteIcon(epgChannel.is_favorite());
            index = activity.clickedPos;
        }
        activity.updateChannelInfo(index);
    }

    @Override
    public void onChannelSelected(EPGChannel epgChannel) {
        activity.hideSearch();

        // A non-empty search box means the list is filtered, so the full list of the current
        // category or group is reloaded and the box cleared.
        if (!activity.searchEdit.getText().toString().isEmpty()) {
            u0_2<EPGChannel> epgChannels;

            // Saved groups sit at positions 5 up to groups-plus-4; with 2 groups, position 6 reads
            // group 1 and position 7 falls to the category query.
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

        // Rows are matched by name ignoring case and the first match wins; with no match the
        // position is 0, the first row.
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
        if (activity.preferenceHelper.isM3u()) {
            activity.setEpgPrograms(null);
        } else {
            activity.loadEpg(activity.streamId);
        }
        activity.updateChannelInfo(activity.channelPos);
        activity.setFavoriteIcon(activity.currentChannel.is_favorite());
        activity.infoLayout.setVisibility(View.VISIBLE);
        // The info panel is shown and its hide timer restarted from now.
        activity.handler.removeCallbacks(activity.hideInfoRunnable);
        activity.scheduleHideInfo();
    }
}
