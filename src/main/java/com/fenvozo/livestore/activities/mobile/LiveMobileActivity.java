/*
 * Mobile live TV screen with a category list and a channel list beside a player frame that
 * switches between a fixed height and full screen. onCreate loads categories (closing if none),
 * chooses the start category and channel, wires both adapters and search, then plays the start
 * channel or asks for a PIN first, and can open straight into full screen through the is_full
 * extra. showLockDialog switches to another category only after a PIN. Timed work, EPG fetch and
 * overlay hiding, is posted on the inherited handler, each post cancelling the previous one.
 */
package com.fenvozo.livestore.activities.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

import app.listeners.ActivityResultRouter;
import app.listeners.DelayedCallRunnable;
import app.listeners.DispatchListener;
import app.ui.list.LiveCategoryAdapter;
import app.ui.list.LiveChannelAdapter;
import app.ui.series.LiveMobileListener;
import app.ui.series.LiveMobileSearchWatcher;
import app.ui.series.LiveResultListener;

public class LiveMobileActivity extends LivePlayerActivity {
    public int categoryPos, channelPos, clickedPos, detailsDelay;
    public String streamId = "";
    public String groupTitle = "";
    public TextView txtChannelName;
    public View infoLayout, playerFrame;
    public EditText searchEdit;
    public Runnable epgRunnable;
    /**
     * One runnable hides both the info strip and the controls, so the two overlays share a single
     * timer.
     */
    public Runnable hideInfoRunnable = () -> {
        infoLayout.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
    };
    public ActivityResultLauncher<Intent> addGroupLauncher, searchLauncher;
    public LiveChannelAdapter channelAdapter;
    public LiveCategoryAdapter categoryAdapter;
    public RecyclerView categoryList, channelList;
    public LocalStore preferenceHelper;
    public WordModels wordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_mobile);
        preferenceHelper = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        // Both launchers are registered during onCreate, as AndroidX requires before the activity
        // starts, and each gets its own LiveResultListener instance.
        addGroupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveResultListener(this));
        searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveResultListener(this));
        bindPlayerViews(preferenceHelper);
        playerFrame = findViewById(R.id.ly_player);
        txtChannelName = findViewById(R.id.txt_channel_name);
        infoLayout = findViewById(R.id.ly_info);
        searchEdit = findViewById(R.id.et_search);
        categoryList = findViewById(R.id.category_list);
        channelList = findViewById(R.id.channel_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        channelList.setLayoutManager(new LinearLayoutManager(this));
        loadCategories(preferenceHelper);
        if (categories.isEmpty()) {
            finish();
            return;
        }
        categoryPos = startCategory(preferenceHelper);
        channels = queryChannels(preferenceHelper, categoryPos, "");
        channelPos = startChannel(preferenceHelper);
        // The group title is 1-based: category index 0 named News gives "1 • Group : News".
        groupTitle = (categoryPos + 1) + " \u2022 Group : " + categories.get(categoryPos).getName();
        // The adapter receives the M3U flag and the start position, and its events go through an
        // ActivityResultRouter with kind 8.
        categoryAdapter = new LiveCategoryAdapter(this, categories, preferenceHelper.isM3u(), false, categoryPos, new ActivityResultRouter(this, 8));
        categoryList.setAdapter(categoryAdapter);
        categoryList.scrollToPosition(categoryPos);
        channelAdapter = new LiveChannelAdapter(this, channels, channelPos, new LiveMobileListener(this));
        channelList.setAdapter(channelAdapter);
        channelList.scrollToPosition(channelPos);
        searchEdit.addTextChangedListener(new LiveMobileSearchWatcher(this));
        findViewById(R.id.btn_search).setOnClickListener(view -> showChannelSearch(preferenceHelper, categoryPos, new LiveMobileListener(this)));
        findViewById(R.id.btn_search_all).setOnClickListener(view -> openSearch(searchLauncher));
        // In full screen a tap only brings the overlays back and restarts their hide timer; in the
        // small player a tap enters full screen.
        playerView.setOnClickListener(view -> {
            if (isFullScreen) {
                infoLayout.setVisibility(View.VISIBLE);
                controlsView.setVisibility(View.VISIBLE);
                scheduleHideInfo();
            } else {
                isFullScreen = true;
                showFullScreen();
            }
        });
        if (channels.size() > 0) {
            EPGChannel channel = channels.get(channelPos);
            // nothing asked the PIN on the way in: checked as in "all"
            if (needsPin(preferenceHelper, channel, "all_id")) {
                showPasswordDialog(channel, channelPos, 0);
            } else {
                playChannel(channel);
                loadEpg(streamId);
            }
            // Full screen from the extra is applied even while a PIN dialog is pending, and only
            // when at least one channel exists.
            if (getIntent().getBooleanExtra("is_full", false)) {
                isFullScreen = true;
                showFullScreen();
            }
        }
    }

    public void playChannel(EPGChannel channel) {
        if (channel == null) return;
        streamId = channel.getStream_id();
        // Uses channelPos and categoryPos as they stand, so callers set channelPos before calling,
        // as showPasswordDialog does.
        startStream(preferenceHelper, channel, categoryPos, channelPos, new LiveResultListener(this));
        channelAdapter.setSelectedPosition(channelPos);
        txtChannelName.setText(channelName);
        setFavoriteIcon(channel.is_favorite());
    }

    public void loadEpg(String id) {
        detailsDelay = 1;
        handler.removeCallbacks(epgRunnable);
        // The runnable is kept so the next call can cancel it; posting at current uptime plus 500
        // ms amounts to a 500 ms delay.
        epgRunnable = new DelayedCallRunnable(this, id, 1);
        handler.postAtTime(epgRunnable, SystemClock.uptimeMillis() + 500);
    }

    public void showChannelDetails(String id) {
        requestEpg(preferenceHelper, id);
    }

    public void setEpgPrograms(List<CatchUpEpg> programs) {
        bindPrograms(programs);
    }

    public void showFullScreen() {
        listPanel.setVisibility(View.GONE);
        playerFrame.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerFrame.requestLayout();
        infoLayout.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);
        scheduleHideInfo();
    }

    @Override
    protected void leaveFullScreen() {
        isFullScreen = false;
        hideInfoRunnable.run();
        // Restores the 220 dp frame height in pixels; for example density 3.0 gives 660 px.
        playerFrame.getLayoutParams().height = (int) (220 * getResources().getDisplayMetrics().density);
        playerFrame.requestLayout();
        listPanel.setVisibility(View.VISIBLE);
        channelList.scrollToPosition(channelPos);
    }

    public void setFavoriteIcon(boolean favorite) {
        favoriteView.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    public void updateChannelInfo(int position) {
        if (position >= 0 && position < channels.size()) bindInfo(channels.get(position));
    }

    public void toggleFavorite(EPGChannel channel, int position) {
        // No notifyItemChanged here; the position goes to a DispatchListener with kind 4 that is
        // passed to flipFavorite.
        flipFavorite(preferenceHelper, channel, new DispatchListener(this, position, 4));
    }

    public boolean isCategoryLocked(String categoryId, String categoryName) {
        return isAdultCategory(preferenceHelper, categoryId, categoryName);
    }

    public void showPasswordDialog(EPGChannel channel, int position, int mode) {
        // Sets channelPos before playChannel so the stream and highlight use the chosen row, then
        // loads its EPG and info.
        askPin(preferenceHelper, () -> {
            channelPos = position;
            playChannel(channel);
            loadEpg(streamId);
            updateChannelInfo(position);
        });
    }

    public void showLockDialog(int categoryIndex) {
        askPin(preferenceHelper, () -> {
            // Category index, title and channel list change together; the adapter gets -1 as its
            // selected position and the list scrolls to the top.
            categoryPos = categoryIndex;
            groupTitle = (categoryPos + 1) + " \u2022 Group : " + categories.get(categoryPos).getName();
            channels = queryChannels(preferenceHelper, categoryPos, "");
            channelAdapter.setChannels(channels, -1);
            channelList.scrollToPosition(0);
        });
    }

    public void hideSearch() {
        searchEdit.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    public void scheduleHideInfo() {
        // Cancelling before posting restarts the 5 s countdown on each interaction instead of
        // stacking several hides.
        handler.removeCallbacks(hideInfoRunnable);
        handler.postDelayed(hideInfoRunnable, 5000);
    }

    public void saveResumeChannel() {
        // Marks the current channel by name in the resume state; currentChannel must be non-null
        // here.
        PlaybackPositionStore.getInstance().updateChannelState(currentChannel.getName(), true, null);
    }
}
