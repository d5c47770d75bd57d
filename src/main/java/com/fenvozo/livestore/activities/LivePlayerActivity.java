/*
 * Shared base of the live screens: it owns the stream player, a main-thread handler, the category
 * list and channel results, and the player, info, EPG and favourite views. Subclasses call
 * bindPlayerViews first, then loadCategories, startCategory, queryChannels and startChannel in
 * that order, since each step reads what the one before filled in. startStream plays a channel and
 * saves its positions for the next launch, while requestEpg fetches a short EPG that bindPrograms
 * renders. askPin shows a single lock dialog at a time, back leaves full screen or finishes, and
 * onDestroy clears pending callbacks and releases the player.
 */
package com.fenvozo.livestore.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.listeners.LivePinCallback;
import app.listeners.ShortEpgCallback;
import app.network.ApiServiceFactory;
import app.tvui.LockDialog;
import app.tvui.SearchFragment;
import base.BaseActivity;
import io.realm.u0_2;
import media.PlayerView;
import media.StreamPlayer;

public abstract class LivePlayerActivity extends BaseActivity {
    /**
     * Bound to the main looper so posted runnables may touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<CategoryModel> categories = new ArrayList<>();
    public u0_2<EPGChannel> channels;
    public EPGChannel currentChannel;
    public String channelName = "";
    public boolean isFullScreen;
    public String epgStreamId = "";
    public StreamPlayer player = new StreamPlayer();
    public PlayerView playerView;
    public View listPanel, controlsView;
    public TextView epgText, infoText, infoEpgText;
    public ImageView favoriteView;

    protected void bindPlayerViews(LocalStore store) {
        playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        listPanel = findViewById(R.id.ly_panel);
        controlsView = findViewById(R.id.ly_controls);
        epgText = findViewById(R.id.txt_epg);
        infoText = findViewById(R.id.txt_info);
        infoEpgText = findViewById(R.id.txt_info_epg);
        favoriteView = findViewById(R.id.image_fav);
        findViewById(R.id.btn_external).setOnClickListener(view -> openExternalPlayer(store));
        // Registered with this activity as its lifecycle owner; a back press in full screen only
        // leaves it, and only a back press from the list finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isFullScreen) {
                    leaveFullScreen();
                } else {
                    finish();
                }
            }
        });
    }

    protected abstract void leaveFullScreen();

    protected void loadCategories(LocalStore store) {
        // Category filters are saved before the shared list is read, and categories then points at
        // LTVApp.liveCategories itself.
        ApiConfig.saveHiddenLiveCategories(store.getCategoryFilters(), this);
        categories = LTVApp.liveCategories;
    }

    protected int startCategory(LocalStore store) {
        int position = store.getLastCategoryPos();
        // A saved position above 0 and in range is kept. Otherwise the start is index 2, or the
        // last index when there are fewer than three: 5 categories with saved 0 give 2, and one
        // category gives 0.
        return position > 0 && position < categories.size() ? position : Math.min(2, categories.size() - 1);
    }

    protected int startChannel(LocalStore store) {
        int position = store.getLastChannelPos();
        // Falls back to 0 when the saved position is out of range; channels must already be set.
        return position >= 0 && position < channels.size() ? position : 0;
    }

    protected u0_2<EPGChannel> queryChannels(LocalStore store, int position, String query) {
        List<String> groups = store.getGroupNames();
        // Positions 5 to groups.size() + 4 map to named groups: with 3 groups, position 6 reads
        // groups.get(1) and looks its channels up by name. Other positions query the category at
        // that index with the M3U flag and sort type.
        if (position > 4 && position < groups.size() + 5) {
            return PlaybackPositionStore.getInstance().getChannelsByNames(store.getGroupChannelNames(groups.get(position - 5)), query);
        }
        return PlaybackPositionStore.getInstance().getChannels(categories.get(position), query, store.isM3u(), store.getSortType());
    }

    protected boolean isAdultCategory(LocalStore store, String categoryId, String categoryName) {
        // Non-M3U sources match the id against adultLiveCategoryIds; M3U sources look for "adult",
        // "xxx" or "porn" in the lowercased name, and a null name never matches.
        if (!store.isM3u()) return ApiConfig.adultLiveCategoryIds.contains(categoryId);
        String name = categoryName == null ? "" : categoryName.toLowerCase();
        return name.contains("adult") || name.contains("xxx") || name.contains("porn");
    }

    /**
     * A click's lock check: in the list of this category, a locked channel (outside the locked list) or one of a protected
     * category (in "all", as the others asked the PIN on the way in) asks the PIN first while parental control is on.
     */
    protected boolean needsPin(LocalStore store, EPGChannel channel, String categoryId) {
        boolean adult = isAdultCategory(store, channel.getCategory_id(), channel.getCategory_name());
        // With parental control off, no channel asks. With it on, a locked channel opened from
        // "lock_id" plays directly, and a protected-category channel asks only when categoryId is
        // "all_id".
        return store.isParentControlEnabled() && (adult ? categoryId.equalsIgnoreCase("all_id") : channel.is_locked() && !categoryId.equalsIgnoreCase("lock_id"));
    }

    public static String streamUrl(LocalStore store, EPGChannel channel) {
        // Joins server URL, "/live/", user name, password and stream id with ".ts", using the
        // server URL as stored.
        return store.getServerUrl() + "/live/" + store.getUsername() + "/" + store.getPassword() + "/" + channel.getStream_id() + ".ts";
    }

    /**
     * currentChannel and channelName are set before playback, so callers reading channelName right
     * after see the new name. The saved positions let startCategory and startChannel resume here,
     * and onRecorded is passed on to the state update.
     */
    protected void startStream(LocalStore store, EPGChannel channel, int categoryPosition, int channelPosition, Object onRecorded) {
        currentChannel = channel;
        channelName = channel.getName();
        player.setMediaUrl(streamUrl(store, channel));
        player.prepare();
        player.play();
        store.setCategoryPosition(categoryPosition);
        store.setChannelPosition(channelPosition);
        PlaybackPositionStore.getInstance().updateChannelState(channel.getName(), true, onRecorded);
    }

    public void releasePlayer() {
        player.release();
    }

    protected void flipFavorite(LocalStore store, EPGChannel channel, Object onDone) {
        // Writes the inverse of the channel's current flag, then copies the full favourite name
        // list into the store so both hold the same set.
        PlaybackPositionStore.getInstance().setChannelFavorite(channel.getName(), !channel.is_favorite(), onDone);
        store.setFavoriteChannels(PlaybackPositionStore.getInstance().getFavoriteChannelNames());
    }

    protected void requestEpg(LocalStore store, String streamId) {
        // epgStreamId records the latest requested stream; the callback also receives streamId.
        epgStreamId = streamId;
        String server = store.getServerUrl();
        // A server URL not starting with "http" makes no request, and the EPG text stays as it
        // was.
        if (!server.startsWith("http")) return;
        ApiServiceFactory.create(server.endsWith("/") ? server : server + "/")
                .getShortEpg(store.getUsername(), store.getPassword(), streamId).enqueue(new ShortEpgCallback(this, streamId));
    }

    public void bindPrograms(List<CatchUpEpg> programs) {
        StringBuilder lines = new StringBuilder();
        if (programs != null) {
            for (CatchUpEpg program : programs) {
                // Start timestamps are seconds, multiplied by 1000 for milliseconds; each line is
                // the time, two spaces and the cleaned title.
                lines.append(NetworkUtils.formatTime(program.getStart_timestamp() * 1000, this)).append("  ")
                        .append(NetworkUtils.cleanText(program.getTitle())).append('\n');
            }
        }
        // trim drops the final newline, and null or empty programs give an empty text.
        epgText.setText(lines.toString().trim());
        // The info overlay shows only the first program's title.
        infoEpgText.setText(programs == null || programs.isEmpty() ? "" : NetworkUtils.cleanText(programs.get(0).getTitle()));
    }

    protected void bindInfo(EPGChannel channel) {
        infoText.setText(channel.getNum() + "  " + channel.getName());
        favoriteView.setVisibility(channel.is_favorite() ? View.VISIBLE : View.GONE);
    }

    protected void askPin(LocalStore store, Runnable onVerified) {
        FragmentManager manager = getSupportFragmentManager();
        // Only one lock dialog at a time: a request while one is showing is dropped and its
        // callback never runs.
        if (manager.findFragmentByTag("fragment_lock") != null) return;
        LockDialog dialog = LockDialog.newInstance(store.getParentPassword());
        dialog.listener = new LivePinCallback(this, onVerified);
        dialog.show(manager, "fragment_lock");
    }

    protected void askToggleLock(LocalStore store, EPGChannel channel, Object onDone) {
        // The new state is the inverse of is_locked as read when the PIN callback runs.
        askPin(store, () -> PlaybackPositionStore.getInstance().setChannelLocked(channel.getName(), !channel.is_locked(), onDone));
    }

    protected void showChannelSearch(LocalStore store, int categoryPosition, SearchFragment.OnChannelSelectedListener listener) {
        // categoryPosition must be a valid index into categories.
        SearchFragment fragment = SearchFragment.newInstance(this, categories.get(categoryPosition), categoryPosition, store.isM3u());
        fragment.listener = listener;
        fragment.show(getSupportFragmentManager(), "fragment_search");
    }

    protected void openSearch(ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(this, SearchActivity.class);
        // "is_for_result" is set to true, and the reply goes to the launcher's registered
        // callback.
        intent.putExtra("is_for_result", true);
        launcher.launch(intent);
    }

    protected void openExternalPlayer(LocalStore store) {
        // Without a played channel there is no stream URL to hand over.
        if (currentChannel == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(streamUrl(store, currentChannel)), "video/*");
        try {
            startActivity(intent);
            // Local playback pauses only after the external activity has started; if no app
            // handles video, a toast appears and playback continues.
            player.pause();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.live_no_external_player, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message, so no EPG or ticker callback
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }
}
