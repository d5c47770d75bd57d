package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;

import java.util.List;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class LiveChannelSearchWatcher implements TextWatcher {
    public final LiveChannelActivity activity;

    public LiveChannelSearchWatcher(LiveChannelActivity liveChannelActivity) {
        this.activity = liveChannelActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        io.realm.u0_2<EPGChannel> channelResults;
        LiveChannelActivity liveChannelActivity = this.activity;
        String queryStr = editable.toString();
        int idx = liveChannelActivity.categoryPosition;
        // Positions after the first five categories are groups.
        if (idx <= 4 || idx >= liveChannelActivity.preferences.getGroupNames().size() + 5) {
            channelResults = PlaybackPositionStore.getInstance().getChannels((CategoryModel) liveChannelActivity.categories.get(liveChannelActivity.categoryPosition), queryStr, liveChannelActivity.preferences.isM3u(), liveChannelActivity.preferences.getSortType());
            liveChannelActivity.channels = channelResults;
        } else if (liveChannelActivity.preferences.getGroupNames().size() > 0) {
            String category = (String) liveChannelActivity.preferences.getGroupNames().get(liveChannelActivity.categoryPosition - 5);
            List<String> list = liveChannelActivity.preferences.getGroupChannelNames(category);

            channelResults = PlaybackPositionStore.getInstance().getChannelsByNames(list, queryStr);
            liveChannelActivity.channels = channelResults;
        }
        liveChannelActivity.channelAdapter.setChannels(liveChannelActivity.channels, -1);
        liveChannelActivity.channelRecyclerView.setSelectedPosition(0);
        liveChannelActivity.channelRecyclerView.scrollToPosition(0);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

}
