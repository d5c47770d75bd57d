/*
 * Runnable that refilters a SearchChannelFragment's channels from its current search text across
 * the all category, rebuilds the per-channel flag array to match, and hands both to the adapter.
 */
package app.tvui;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;

public final class ChannelFilter implements Runnable {
    public final SearchChannelFragment fragment;

    public ChannelFilter(SearchChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String query = fragment.searchField.getText().toString();
        fragment.channels = PlaybackPositionStore.getInstance().getChannels(new CategoryModel("all_id", ""), query, fragment.isM3u, 0);
        // The array is sized to the new list so flags stay index-aligned with channels after each
        // query.
        fragment.selectedFlags = new boolean[fragment.channels.size()];
        for (int i = 0; i < fragment.channels.size(); i++) {
            // A channel is flagged true unless its name is already in selectedNames; e.g. channels
            // [A, B] with B in selectedNames give [true, false].
            fragment.selectedFlags[i] = !fragment.selectedNames.contains(((EPGChannel) fragment.channels.get(i)).getName());
        }
        fragment.adapter.setData(fragment.channels, fragment.selectedFlags);
    }
}
