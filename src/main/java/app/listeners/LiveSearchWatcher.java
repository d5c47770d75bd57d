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
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public void afterTextChanged(Editable p0) {
        LiveActivity activity = this.activity;
        String query = p0.toString();
        LiveActivity liveActivity = activity;
        // positions 5.. map to the user's own groups
        if (liveActivity.categoryPosition <= 4 || liveActivity.categoryPosition >= liveActivity.preferenceHelper.getGroupNames().size() + 5) {
            liveActivity.channels = PlaybackPositionStore.getInstance().getChannels(liveActivity.categories.get(liveActivity.categoryPosition), query, liveActivity.preferenceHelper.isM3u(), liveActivity.preferenceHelper.getSortType());
        } else if (liveActivity.preferenceHelper.getGroupNames().size() > 0) {
            String groupName = (String) liveActivity.preferenceHelper.getGroupNames().get(liveActivity.categoryPosition - 5);
            List<String> favoriteChannels = liveActivity.preferenceHelper.getGroupChannelNames(groupName);
            liveActivity.channels = PlaybackPositionStore.getInstance().getChannelsByNames(favoriteChannels, query);
        }
        liveActivity.channelAdapter.setChannels(liveActivity.channels, -1);
        liveActivity.channelList.setSelectedPosition(0);
        liveActivity.channelList.scrollToPosition(0);
    }
}
