/*
 * Receives results returned to the live channel screen and handles taps on channel rows, updating
 * the LiveChannelMobileActivity it holds. A search result restores the saved category and channel
 * and reloads the list; a row tap plays, previews or toggles a favorite, subject to full-screen
 * mode and parental control. Both paths end by refreshing the channel info for the chosen row.
 */
package app.ui.series;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenvozo.livestore.activities.mobile.LiveChannelMobileActivity;
import com.fenvozo.livestore.models.EPGChannel;

import callbacks.ItemActionListener;

import io.realm.u0_2;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

// Used for observing result from another activity
public final class LiveChannelResultListener implements ActivityResultCallback<ActivityResult>, ItemActionListener {

    public final LiveChannelMobileActivity activity;

    public LiveChannelResultListener(LiveChannelMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();

            if (intent != null) {
                // Only an OK result with data is handled; the is_changed extra is expected to be
                // present and is compared without regard to case.
                if (intent.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    activity.isFullScreen = true;
                    activity.showFullScreen();
                    activity.categoryPos = activity.preferenceHelper.getLastCategoryPos();
                    activity.channelPos = activity.preferenceHelper.getLastChannelPos();

                    u0_2<EPGChannel> epgChannels = activity.channels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPos), "", activity.preferenceHelper.isM3u(), activity.preferenceHelper.getSortType());
                    // A saved channel position past the end of the reloaded list falls back to 0:
                    // with 3 channels a saved 5 exceeds 2 and becomes 0; an empty list gives a
                    // bound of -1, so any position resets.
                    if (activity.channelPos > epgChannels.size() - 1) {
                        activity.channelPos = 0;
                    }

                    activity.channelAdapter.setChannels(activity.channels, activity.channelPos);

                    // With an empty list the previous current channel is kept.
                    activity.currentChannel = activity.channels.isEmpty() ? activity.currentChannel : activity.channels.get(activity.channelPos);
                    if (!activity.preferenceHelper.isM3u()) {
                        activity.handler.removeCallbacks(activity.epgRunnable);
                        activity.loadEpg(activity.currentChannel.getStream_id());
                    } else {
                        activity.setEpgPrograms(null);
                    }

                    activity.channelName = activity.currentChannel.getName();

                    activity.txtChannelName.setText(activity.channelName);
                    activity.setFavoriteIcon(activity.currentChannel.is_favorite());
                    activity.updateChannelInfo(activity.channelPos);
                }
                // Runs for every OK result with data, not only search results, replaying the
                // current channel.
                activity.playChannel(activity.currentChannel);
                activity.channelList.requestFocus();
                activity.channelList.scrollToPosition(activity.channelPos);
            }
        }
    }

    @Override
    public void onItemAction(Object channelObject, Object positionObject, Object playObject, Object favoriteObject) {
        EPGChannel epgChannel = (EPGChannel) channelObject;
        Integer index = (Integer) positionObject;
        Boolean play = (Boolean) playObject;
        Boolean isFav = (Boolean) favoriteObject;
        activity.clickedPos = index;

        if (play) {
            if (activity.isFullScreen)
                return;

            // Tapping play on the channel already streaming enters full screen instead of
            // restarting it; in the "resume_id" category the position also resets to the top row.
            if (activity.streamId.equalsIgnoreCase(epgChannel.getStream_id())) {

                if (activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("resume_id")) {
                    activity.channelPos = 0;
                }
                activity.isFullScreen = true;
                activity.showFullScreen();
                return;
            } else if ((activity.preferenceHelper.isParentControlEnabled() && activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("all_id") && activity.isCategoryLocked(epgChannel.getCategory_id(), epgChannel.getCategory_name())) ||

                    (activity.preferenceHelper.isParentControlEnabled() && !activity.isCategoryLocked(epgChannel.getCategory_id(), epgChannel.getCategory_name()) && !activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("lock_id")
                            && epgChannel.is_locked())) {
                // A password is asked for when parental control is on and either the "all_id"
                // category is shown with the channel's category locked, or the channel itself is
                // locked outside a locked category while "lock_id" is not shown; the tap goes no
                // further.
                activity.showPasswordDialog(epgChannel, index, 0);
                return;
            }

            activity.channelPos = index;
            activity.playChannel(epgChannel);

            // The queued epgRunnable is dropped before the new channel's guide is requested; lists
            // flagged by isM3u get no guide programs.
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

            // A favorite tap is handled before the full-screen check, so it works in full screen
            // too, and returns without refreshing the channel info.
            if (isFav) {
                activity.toggleFavorite(epgChannel, index);
                activity.setFavoriteIcon(epgChannel.is_favorite());
                return;
            }
            // Any other tap outside full screen previews the channel: guide and name change but
            // playChannel is not called.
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
}
