/*
 * Serves two callback roles through one type code. onSuccess runs after a Realm transaction and
 * refreshes a channel or movie list on the activity held in target, while invoke forwards target
 * and index to a listener supplied by the caller. Types 0 to 3 belong to onSuccess, where every
 * other type falls to the LiveMobileActivity branch; types 5 and 6 belong to invoke, where every
 * other type falls to the Grid branch. A listener built for one method must therefore carry a type
 * and target that match that method's cases.
 */
package app.listeners;

import com.fenvozo.livestore.activities.LiveActivity;
import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.activities.MovieActivity;
import com.fenvozo.livestore.activities.MovieSecondActivity;
import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;

import io.realm.Realm;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import events.Grid;
import player.MediaEntry;
import player.PlayerHost;
import player.PlayerInfo;
import util.Listeners;

public final class DispatchListener implements Realm.Transaction.OnSuccess, Listeners.Consumer {

    public final int type;

    public final Object target;

    /**
     * In onSuccess this is the adapter position of the changed row; in invoke it is the int passed
     * unchanged to the listener.
     */
    public final int index;

    public DispatchListener(Object target, int index, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onSuccess() {
        switch (this.type) {
            case 0:
                LiveActivity liveActivity = (LiveActivity) this.target;
                int position = this.index;
                // When the selected category has the id lock_id, the channels are re-read from the
                // store (empty filter, current m3u and sort settings) and replace the adapter's
                // data, so the list shows the store's current contents. Any other category just
                // redraws the row at index.
                if (!liveActivity.categories.get(liveActivity.categoryPosition).getId().equalsIgnoreCase("lock_id")) {
                    liveActivity.channelAdapter.notifyItemChanged(position);
                } else {
                    io.realm.u0_2 channels = liveActivity.channels = PlaybackPositionStore.getInstance().getChannels(liveActivity.categories.get(liveActivity.categoryPosition), "", liveActivity.preferenceHelper.isM3u(), liveActivity.preferenceHelper.getSortType());
                    liveActivity.channelAdapter.setChannels(channels, 0);
                }
                // The locked-channel set is saved to preferences after the list update, and
                // category row 4, a fixed position, is redrawn.
                liveActivity.preferenceHelper.setLockedChannels(PlaybackPositionStore.getInstance().getLockedChannels());
                liveActivity.categoryAdapter.notifyItemChanged(4);
                return;
            case 1:
                LiveChannelActivity liveChannelActivity = (LiveChannelActivity) this.target;
                int channelPosition = this.index;
                // Same steps as type 0 for LiveChannelActivity, using its preferences field and
                // with no category row refresh.
                if (!liveChannelActivity.categories.get(liveChannelActivity.categoryPosition).getId().equalsIgnoreCase("lock_id")) {
                    liveChannelActivity.channelAdapter.notifyItemChanged(channelPosition);
                } else {
                    io.realm.u0_2 channels = liveChannelActivity.channels = PlaybackPositionStore.getInstance().getChannels(liveChannelActivity.categories.get(liveChannelActivity.categoryPosition), "", liveChannelActivity.preferences.isM3u(), liveChannelActivity.preferences.getSortType());
                    liveChannelActivity.channelAdapter.setChannels(channels, 0);
                }
                liveChannelActivity.preferences.setLockedChannels(PlaybackPositionStore.getInstance().getLockedChannels());
                return;
            // Movie grids redraw the row at index and then store the current favourite movies;
            // type 3 does the same for MovieSecondActivity.
            case 2:
                ((MovieActivity.ItemCallback) this.target).activity.movieAdapter.notifyItemChanged(this.index);
                ((MovieActivity.ItemCallback) this.target).activity.prefs.setFavoriteMovies(PlaybackPositionStore.getInstance().getFavoriteMovies());
                return;
            case 3:
                ((MovieSecondActivity.ItemCallback) this.target).activity.adapter.notifyItemChanged(this.index);
                ((MovieSecondActivity.ItemCallback) this.target).activity.preferences.setFavoriteMovies(PlaybackPositionStore.getInstance().getFavoriteMovies());
                return;
            default:
                // On the mobile live list, the reload is triggered by the fav_id category instead
                // and passes -1 rather than 0 to setChannels. It then saves favourite channel
                // names and redraws category row 3.
                LiveMobileActivity liveMobileActivity = (LiveMobileActivity) this.target;
                if (!liveMobileActivity.categories.get(liveMobileActivity.categoryPos).getId().equalsIgnoreCase("fav_id")) {
                    liveMobileActivity.channelAdapter.notifyItemChanged(this.index);
                } else {
                    io.realm.u0_2 channels = liveMobileActivity.channels = PlaybackPositionStore.getInstance().getChannels(liveMobileActivity.categories.get(liveMobileActivity.categoryPos), "", liveMobileActivity.preferenceHelper.isM3u(), liveMobileActivity.preferenceHelper.getSortType());
                    liveMobileActivity.channelAdapter.setChannels(channels, -1);
                }
                liveMobileActivity.preferenceHelper.setFavoriteChannels(PlaybackPositionStore.getInstance().getFavoriteChannelNames());
                liveMobileActivity.categoryAdapter.notifyItemChanged(3);
                return;
        }
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.type) {
            case 5:
                // Reports playerInfo.content with index to a PlayerHost.EventListener; type 6
                // reports a MediaEntry the same way.
                PlayerInfo playerInfo = (PlayerInfo) this.target;
                ((PlayerHost.EventListener) listener).onContentChanged(playerInfo.content, this.index);
                return;
            case 6:
                MediaEntry entry = (MediaEntry) this.target;
                ((PlayerHost.EventListener) listener).onEntryChanged(entry, this.index);
                return;
            default:
                // Any other type passes the cell and index to Grid.dispatch, so the listener must
                // be a Grid.
                Grid.Cell cell = (Grid.Cell) this.target;
                ((Grid) listener).dispatch(cell, this.index);
                return;
        }
    }
}
