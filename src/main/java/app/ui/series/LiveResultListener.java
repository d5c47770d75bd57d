/*
 * Handles results returned to the live mobile screen and completed Realm transactions for the
 * LiveMobileActivity it holds. A search result restores the saved category and channel, reloads
 * the list, moves the category highlight and refreshes guide and info; an added group reloads the
 * category list. Any OK result with data then replays the current channel.
 */
package app.ui.series;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.models.EPGChannel;

import io.realm.u0_2;

import app.ui.list.LiveCategoryAdapter;
import io.realm.Realm;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class LiveResultListener implements ActivityResultCallback<ActivityResult>, Realm.Transaction.OnSuccess {

    public final LiveMobileActivity activity;

    public LiveResultListener(LiveMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();

            if (intent != null) {
                // The is_changed extra is expected to be present; it is compared ignoring case.
                if (intent.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    activity.isFullScreen = true;
                    activity.showFullScreen();

                    activity.categoryPos = activity.preferenceHelper.getLastCategoryPos();
                    activity.channelPos = activity.preferenceHelper.getLastChannelPos();
                    u0_2<EPGChannel> epgChannels = activity.channels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPos), "", activity.preferenceHelper.isM3u(), activity.preferenceHelper.getSortType());
                    // A saved channel position beyond the reloaded list resets to 0: 4 channels
                    // allow positions 0 to 3, so a saved 4 becomes 0; an empty list resets any
                    // position.
                    if (activity.channelPos > epgChannels.size() - 1) {
                        activity.channelPos = 0;
                    }

                    activity.channelAdapter.setChannels(activity.channels, activity.channelPos);
                    // An empty list keeps the previous current channel.
                    activity.currentChannel = activity.channels.isEmpty() ? activity.currentChannel : activity.channels.get(activity.channelPos);
                    activity.categoryList.scrollToPosition(activity.categoryPos);

                    // Move the category highlight and redraw the old and new rows.
                    LiveCategoryAdapter categoryAdapter = activity.categoryAdapter;
                    // previousPos must be read before selectedPosition is overwritten, or the old
                    // row could not be told to redraw without its highlight.
                    int previousPos = categoryAdapter.selectedPosition;
                    categoryAdapter.selectedPosition = activity.categoryPos;
                    categoryAdapter.notifyItemChanged(previousPos);
                    categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);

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

                } else if (intent.getStringExtra("is_changed").equalsIgnoreCase("add_group")) {
                    // An added group changes the category list, so it is read again from
                    // preferences and handed to the adapter.
                    activity.categories = activity.preferenceHelper.getGroupCategories();
                    activity.categoryAdapter.categories = activity.categories;
                    activity.categoryAdapter.notifyDataSetChanged();
                    activity.categoryList.requestFocus();
                }
                // Runs after either branch and after any other is_changed value.
                activity.playChannel(activity.currentChannel);
                activity.channelList.requestFocus();
                activity.channelList.scrollToPosition(activity.channelPos);
            }
        }
    }

    @Override
    public void onSuccess() {
        // After the transaction, the "resume_id" category redraws its rows and returns to the
        // first; any other category only redraws its first category row.
        if (activity.categories.get(activity.categoryPos).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.setSelectedPosition(0);
            activity.channelList.scrollToPosition(0);
            activity.channelPos = 0;
        } else {
            activity.categoryAdapter.notifyItemChanged(0);
        }
    }
}
