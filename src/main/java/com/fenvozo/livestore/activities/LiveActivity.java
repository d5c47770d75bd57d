/*
 * Plays live channels with a category list beside the channel list, on top of LivePlayerActivity's
 * shared player, category and PIN helpers. onCreate loads categories and finishes at once if there
 * are none. It then picks the saved or default category and channel, fills both adapters, and
 * either asks the PIN or plays the start channel and debounces its EPG fetch. selectChannel
 * records currentStreamId before loadEpg reads it, so the two are called in that order. In full
 * screen, keys zap through the list with wrap-around, and infoTask hides the info and controls
 * five seconds after the last change.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

import java.util.List;

import app.listeners.DispatchListener;
import app.listeners.LiveActivityCallbacks;
import app.listeners.LiveChannelListener;
import app.listeners.LiveSearchWatcher;
import app.listeners.MultiListener;
import app.ui.list.LiveCategoryAdapter;
import app.ui.list.LiveChannelAdapter;

public class LiveActivity extends LivePlayerActivity {
    public static final int REQUEST_CODE = 1;
    /**
     * categoryPosition and channelPosition track what is playing and are saved by startStream;
     * focusedPos is the channel row the MENU key acts on and is bounds-checked against channels
     * before use.
     */
    public int categoryPosition, focusedCategoryPosition, channelPosition, focusedPos;
    public String currentStreamId = "";
    public String groupTitle = "";
    public boolean fromSearch;
    public TextView channelNameText, groupTitleText;
    public View channelInfoView;
    public EditText searchInput;
    public Runnable epgRunnable;
    /**
     * Hides both the info overlay and the controls; scheduleInfoHide delays it and leaveFullScreen
     * runs it directly.
     */
    public Runnable infoTask = () -> {
        channelInfoView.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
    };
    public ActivityResultLauncher<Intent> addGroupLauncher, searchLauncher;
    public LiveCategoryAdapter categoryAdapter;
    public LiveVerticalGridView categoryList, channelList;
    public LiveChannelAdapter channelAdapter;
    public LocalStore preferenceHelper;
    public WordModels wordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        preferenceHelper = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        // Each launcher gets its own LiveActivityCallbacks instance; registration happens in
        // onCreate, before the activity is started, as the Activity Result API requires.
        addGroupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveActivityCallbacks(this));
        searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveActivityCallbacks(this));
        // Must run before the view lookups below and before any playback, since it wires the
        // player into its view and finds the shared panels that showFullScreen and infoTask use.
        bindPlayerViews(preferenceHelper);
        channelNameText = findViewById(R.id.txt_channel_name);
        groupTitleText = findViewById(R.id.txt_group);
        channelInfoView = findViewById(R.id.ly_info);
        searchInput = findViewById(R.id.et_search);
        categoryList = findViewById(R.id.category_list);
        channelList = findViewById(R.id.channel_list);
        loadCategories(preferenceHelper);
        // With no categories there is nothing to index, and every later step uses
        // categories.get(categoryPosition).
        if (categories.isEmpty()) {
            finish();
            return;
        }
        categoryPosition = startCategory(preferenceHelper);
        // channels is assigned before startChannel because startChannel bounds-checks the saved
        // position against channels.size().
        channels = queryChannels(preferenceHelper, categoryPosition, "");
        channelPosition = startChannel(preferenceHelper);
        // The title is one-based: categoryPosition 0 with a category named "News" gives "1 • Group
        // : News".
        groupTitle = (categoryPosition + 1) + " \u2022 Group : " + categories.get(categoryPosition).getName();
        categoryAdapter = new LiveCategoryAdapter(this, categories, preferenceHelper.isM3u(), false, categoryPosition, new LiveActivityCallbacks(this));
        categoryList.setAdapter(categoryAdapter);
        categoryList.setSelectedPosition(categoryPosition);
        channelAdapter = new LiveChannelAdapter(this, channels, channelPosition, new MultiListener(this, 4));
        channelList.setAdapter(channelAdapter);
        channelList.setSelectedPosition(channelPosition);
        searchInput.addTextChangedListener(new LiveSearchWatcher(this));
        findViewById(R.id.btn_search).setOnClickListener(view -> showChannelSearch(preferenceHelper, categoryPosition, new LiveChannelListener(this)));
        findViewById(R.id.btn_search_all).setOnClickListener(view -> openSearch(searchLauncher));
        // Posting defers the focus request until the list has been attached and laid out.
        channelList.post(channelList::requestFocus);
        // An empty category still shows the screen but plays nothing and skips the full-screen
        // start.
        if (channels.size() > 0) {
            EPGChannel channel = channels.get(channelPosition);
            // nothing asked the PIN on the way in: checked as in "all"
            if (needsPin(preferenceHelper, channel, "all_id")) {
                showChannelLock(channel, channelPosition, 0);
            } else {
                selectChannel(channel);
                loadEpg(currentStreamId);
            }
            // The "is_full" extra opens straight into full screen; isFullScreen is set first so
            // back presses and keys use the full-screen handling.
            if (getIntent().getBooleanExtra("is_full", false)) {
                isFullScreen = true;
                showFullScreen();
            }
        }
    }

    /**
     * Null is ignored; otherwise playback restarts through startStream with the current positions,
     * which it saves, and the list highlight, name and favourite icon follow. Callers set
     * channelPosition before calling.
     */
    public void selectChannel(EPGChannel channel) {
        if (channel == null) return;
        currentStreamId = channel.getStream_id();
        startStream(preferenceHelper, channel, categoryPosition, channelPosition, new LiveChannelListener(this));
        channelAdapter.setSelectedPosition(channelPosition);
        channelNameText.setText(channelName);
        updateFavoriteIcon(channel.is_favorite());
    }

    /**
     * Debounces the EPG fetch by dropping any pending request and posting a new one 500 ms later,
     * so zapping quickly past five channels fetches the guide only for the last one.
     */
    public void loadEpg(String streamId) {
        handler.removeCallbacks(epgRunnable);
        epgRunnable = () -> requestEpg(preferenceHelper, streamId);
        handler.postDelayed(epgRunnable, 500);
    }

    public void showEpg(List<CatchUpEpg> programs) {
        bindPrograms(programs);
    }

    /**
     * Refreshes the category list in place and stops playback; the channel list is left as it was.
     */
    public void reloadData() {
        loadCategories(preferenceHelper);
        categoryAdapter.categories = categories;
        categoryAdapter.notifyDataSetChanged();
        releasePlayer();
    }

    /**
     * Relies on currentChannel having been set by an earlier startStream.
     */
    public void saveResumePosition() {
        PlaybackPositionStore.getInstance().updateChannelState(currentChannel.getName(), true, null);
    }

    public void showFullScreen() {
        listPanel.setVisibility(View.GONE);
        channelInfoView.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);
        scheduleInfoHide();
    }

    /**
     * Only the category column is toggled; the channel list keeps its state.
     */
    public void setPanelVisible(boolean visible) {
        categoryList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * channelPosition, playback and the EPG request all sit inside the callback handed to askPin,
     * so nothing changes until that callback runs.
     */
    public void showChannelLock(EPGChannel channel, int position, int mode) {
        askPin(preferenceHelper, () -> {
            channelPosition = position;
            selectChannel(channel);
            loadEpg(currentStreamId);
        });
    }

    /**
     * Switching into a protected category: once the PIN callback runs, the title, channel list and
     * selection are rebuilt, with -1 passed as the adapter's selected position and the list moved
     * to its first row.
     */
    public void showPasswordDialog(int categoryIndex) {
        askPin(preferenceHelper, () -> {
            categoryPosition = categoryIndex;
            groupTitle = (categoryPosition + 1) + " \u2022 Group : " + categories.get(categoryPosition).getName();
            groupTitleText.setText(groupTitle);
            channels = queryChannels(preferenceHelper, categoryPosition, "");
            channelAdapter.setChannels(channels, -1);
            channelList.setSelectedPosition(0);
        });
    }

    public boolean isProtectedCategory(String categoryId, String categoryName) {
        return isAdultCategory(preferenceHelper, categoryId, categoryName);
    }

    /**
     * Flips the favourite flag in storage, then redraws the channel row and the category row at
     * index 3.
     */
    public void toggleFavorite(EPGChannel channel, int position) {
        flipFavorite(preferenceHelper, channel, null);
        channelAdapter.notifyItemChanged(position);
        categoryAdapter.notifyItemChanged(3);
    }

    public void updateFavoriteIcon(boolean favorite) {
        favoriteView.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    /**
     * Out-of-range positions only refresh the group title; bindInfo runs only for a valid row.
     */
    public void updateChannelInfo(int position) {
        groupTitleText.setText(groupTitle);
        if (position >= 0 && position < channels.size()) bindInfo(channels.get(position));
    }

    /**
     * Removing first makes each call restart the five-second wait instead of stacking timers.
     */
    public void scheduleInfoHide() {
        handler.removeCallbacks(infoTask);
        handler.postDelayed(infoTask, 5000);
    }

    /**
     * Hides the overlays at once through infoTask, shows the list again and puts focus and
     * selection back on the playing channel.
     */
    @Override
    protected void leaveFullScreen() {
        isFullScreen = false;
        infoTask.run();
        listPanel.setVisibility(View.VISIBLE);
        channelList.requestFocus();
        channelList.setSelectedPosition(channelPosition);
    }

    /**
     * Moves by step with wrap-around: with 10 channels at position 0, step -1 gives (0 - 1 + 10) %
     * 10 = 9, and at 9, step 1 gives 0. A channel needing the PIN goes to showChannelLock and
     * nothing else changes here.
     */
    private void zap(int step) {
        if (channels == null || channels.size() == 0) return;
        int position = (channelPosition + step + channels.size()) % channels.size();
        EPGChannel channel = channels.get(position);
        // Passes "all_id", so protected-category channels ask for the PIN as well as locked ones.
        if (needsPin(preferenceHelper, channel, "all_id")) {
            showChannelLock(channel, position, 1);
            return;
        }
        channelPosition = position;
        selectChannel(channel);
        loadEpg(currentStreamId);
        channelList.setSelectedPosition(position);
        updateChannelInfo(position);
        channelInfoView.setVisibility(View.VISIBLE);
        scheduleInfoHide();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            if (isFullScreen) {
                if (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_CHANNEL_UP) {
                    zap(-1);
                    return true;
                }
                if (code == KeyEvent.KEYCODE_DPAD_DOWN || code == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                    zap(1);
                    return true;
                }
                if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                    updateChannelInfo(channelPosition);
                    channelInfoView.setVisibility(View.VISIBLE);
                    scheduleInfoHide();
                    return true;
                }
                if (code == KeyEvent.KEYCODE_MENU) {
                    openExternalPlayer(preferenceHelper);
                    return true;
                }
            } else if (code == KeyEvent.KEYCODE_MENU && channelList.hasFocus() && focusedPos < channels.size()) {
                askToggleLock(preferenceHelper, channels.get(focusedPos), new DispatchListener(this, focusedPos, 0));
                return true;
            } else if (code == KeyEvent.KEYCODE_DPAD_LEFT && categoryList.getVisibility() == View.GONE) {
                setPanelVisible(true);
                categoryList.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
