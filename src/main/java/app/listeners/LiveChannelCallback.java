package app.listeners;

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
        LiveChannelActivity activity = this.activity;
        LiveChannelActivity liveActivity = activity;
        CategoryModel category = (CategoryModel) liveActivity.categories.get(liveActivity.categoryPosition);
        if (category.getId().equalsIgnoreCase("resume_id")) {
            liveActivity.channelAdapter.notifyDataSetChanged();
            liveActivity.channelAdapter.setSelectedPosition(0);
            liveActivity.channelRecyclerView.scrollToPosition(0);
            liveActivity.channelRecyclerView.setSelectedPosition(0);
            liveActivity.channelPosition = 0;
        }
    }

    @Override
    public void onActivityResult(Object p0) {
        LiveChannelActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) p0;
        Intent result;
        if (activityResult.getResultCode() == -1 && (result = activityResult.getData()) != null) {
            if (result.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                activity.fromSearch = true;
                activity.releasePlayer();
                activity.categoryPosition = activity.preferences.getLastCategoryPos();
                activity.channelPosition = activity.preferences.getLastChannelPos();
                io.realm.u0_2 channels = PlaybackPositionStore.getInstance().getChannels((CategoryModel) activity.categories.get(activity.categoryPosition), "", activity.preferences.isM3u(), activity.preferences.getSortType());
                activity.channels = channels;
                if (activity.channelPosition > activity.channels.size() - 1) {
                    activity.channelPosition = 0;
                }
                activity.channelAdapter.setChannels(activity.channels, activity.channelPosition);
                activity.currentChannel = activity.channels.isEmpty() ? activity.currentChannel : activity.channels.get(activity.channelPosition);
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
