/*
 * Mobile live TV screen with the category list hidden: one channel list for a start category, a
 * player frame that switches between a fixed height and full screen, and in-list and global
 * search. onCreate loads categories (finishing if none), picks the start category and channel,
 * then either asks for a PIN or plays the channel and schedules its EPG. EPG loading and overlay
 * hiding share the inherited handler, and each reschedule removes the pending runnable first so
 * only the latest one runs.
 */
package com.fenvozo.livestore.activities.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.activities.LivePlayerActivity;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.EPGChannel;
import com.wolfteuve.R;

import java.util.List;

import app.listeners.ClickListener;
import app.ui.list.LiveChannelAdapter;
import app.ui.series.LiveChannelListener;
import app.ui.series.LiveChannelResultListener;
import app.ui.series.LiveChannelSearchWatcher;

public class LiveChannelMobileActivity extends LivePlayerActivity {
    public int categoryPos, channelPos, clickedPos;
    /**
     * Empty until the first channel plays; loadEpg reads it after playChannel sets it.
     */
    public String streamId = "";
    public TextView txtChannelName;
    public View infoLayout, playerFrame;
    public EditText searchEdit;
    public Runnable epgRunnable;
    /**
     * Overlay hiders are fixed instances, so removeCallbacks can cancel the exact runnable posted
     * earlier.
     */
    public Runnable hideInfoRunnable = () -> infoLayout.setVisibility(View.GONE);
    public Runnable hideRunnable = () -> controlsView.setVisibility(View.GONE);
    public ActivityResultLauncher<Intent> searchLauncher;
    public LiveChannelAdapter channelAdapter;
    public RecyclerView channelList;
    public LocalStore preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_mobile);
        preferenceHelper = new LocalStore(this);
        // Registered in onCreate because AndroidX result launchers must be registered before the
        // activity is started.
        searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveChannelResultListener(this));
        bindPlayerViews(preferenceHelper);
        findViewById(R.id.category_list).setVisibility(View.GONE);
        playerFrame = findViewById(R.id.ly_player);
        txtChannelName = findViewById(R.id.txt_channel_name);
        infoLayout = findViewById(R.id.ly_info);
        searchEdit = findViewById(R.id.et_search);
        channelList = findViewById(R.id.channel_list);
        channelList.setLayoutManager(new LinearLayoutManager(this));
        loadCategories(preferenceHelper);
        // With no categories there is nothing to show, so the screen closes before anything
        // indexes into categories.
        if (categories.isEmpty()) {
            finish();
            return;
        }
        categoryPos = startCategory(preferenceHelper);
        channels = queryChannels(preferenceHelper, categoryPos, "");
        channelPos = startChannel(preferenceHelper);
        channelAdapter = new LiveChannelAdapter(this, channels, channelPos, new LiveChannelResultListener(this));
        channelList.setAdapter(channelAdapter);
        channelList.scrollToPosition(channelPos);
        searchEdit.addTextChangedListener(new LiveChannelSearchWatcher(this));
        findViewById(R.id.btn_search).setOnClickListener(view -> showChannelSearch(preferenceHelper, categoryPos, new LiveChannelListener(this)));
        findViewById(R.id.btn_search_all).setOnClickListener(view -> openSearch(searchLauncher));
        playerView.setOnClickListener(new ClickListener(this, 1));
        // The PIN check uses the start category's id; if a PIN is needed, playback is left to the
        // dialog's callback. An empty channel list skips both branches.
        if (channels.size() > 0 && needsPin(preferenceHelper, channels.get(channelPos), categories.get(categoryPos).getId())) {
            showPasswordDialog(channels.get(channelPos), channelPos, 0);
        } else if (channels.size() > 0) {
            playChannel(channels.get(channelPos));
            loadEpg(streamId);
        }
    }

    public void playChannel(EPGChannel channel) {
        if (channel == null) return;
        streamId = channel.getStream_id();
        // Streams and highlights using the channelPos field, not the argument, so callers must set
        // channelPos to this channel's row first.
        startStream(preferenceHelper, channel, categoryPos, channelPos, new LiveChannelListener(this));
        channelAdapter.setSelectedPosition(channelPos);
        txtChannelName.setText(channelName);
        setFavoriteIcon(channel.is_favorite());
    }

    public void loadEpg(String id) {
        // Cancels any pending EPG request, so quick channel changes fetch only for the last one,
        // 500 ms after it.
        handler.removeCallbacks(epgRunnable);
        epgRunnable = () -> requestEpg(preferenceHelper, id);
        handler.postDelayed(epgRunnable, 500);
    }

    public void setEpgPrograms(List<CatchUpEpg> programs) {
        bindPrograms(programs);
    }

    public void showFullScreen() {
        listPanel.setVisibility(View.GONE);
        playerFrame.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerFrame.requestLayout();
        infoLayout.setVisibility(View.VISIBLE);
        scheduleHideInfo();
        controlsView.setVisibility(View.VISIBLE);
        scheduleHide();
    }

    @Override
    protected void leaveFullScreen() {
        isFullScreen = false;
        // Runs both hiders at once instead of waiting; their posted copies may still fire later,
        // hiding views already gone.
        hideInfoRunnable.run();
        hideRunnable.run();
        // Converts 220 dp to pixels; at density 2.0 this is 440 px, with any fraction dropped by
        // the cast.
        playerFrame.getLayoutParams().height = (int) (220 * getResources().getDisplayMetrics().density);
        playerFrame.requestLayout();
        listPanel.setVisibility(View.VISIBLE);
        // Brings the playing channel back into view in the restored list.
        channelList.scrollToPosition(channelPos);
    }

    public void scheduleHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    public void scheduleHideInfo() {
        handler.removeCallbacks(hideInfoRunnable);
        handler.postDelayed(hideInfoRunnable, 5000);
    }

    public void hideSearch() {
        searchEdit.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    public void updateChannelInfo(int position) {
        // Out-of-range positions, including -1, are ignored rather than throwing.
        if (position >= 0 && position < channels.size()) bindInfo(channels.get(position));
    }

    public void setFavoriteIcon(boolean favorite) {
        favoriteView.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    public void toggleFavorite(EPGChannel channel, int position) {
        flipFavorite(preferenceHelper, channel, null);
        // flipFavorite gets no completion listener, so the row is refreshed right away.
        channelAdapter.notifyItemChanged(position);
    }

    public boolean isCategoryLocked(String categoryId, String categoryName) {
        return isAdultCategory(preferenceHelper, categoryId, categoryName);
    }

    public void showPasswordDialog(EPGChannel channel, int position, int mode) {
        // The block passed to askPin sets channelPos before playChannel so the stream and
        // highlight use the chosen row, then loads EPG and info for it.
        askPin(preferenceHelper, () -> {
            channelPos = position;
            playChannel(channel);
            loadEpg(streamId);
            updateChannelInfo(position);
        });
    }
}
