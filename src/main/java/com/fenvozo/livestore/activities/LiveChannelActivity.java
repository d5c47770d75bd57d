/*
 * Plays live channels of one category with the category column hidden, and adds numeric channel
 * entry on top of LivePlayerActivity. onCreate loads categories and finishes if there are none. It
 * then shows the start category's name, fills the channel list, and either asks the PIN or plays
 * the start channel and schedules its EPG. Timed work runs on the shared handler through runnables
 * posted at uptime offsets: the EPG after 500 ms, and two tickers whose countdown fields are reset
 * before each post. Full screen is entered and left through showChannelList and showControls,
 * which keep isFullScreen and focusState in step with the views.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

import java.util.List;

import app.listeners.DelayedCallRunnable;
import app.listeners.DispatchListener;
import app.listeners.LiveChannelCallback;
import app.listeners.LiveChannelSearchWatcher;
import app.listeners.LiveChannelTicker;
import app.listeners.MultiListener;
import app.ui.CallbackDispatcher;
import app.ui.list.LiveChannelAdapter;

public class LiveChannelActivity extends LivePlayerActivity {
    /**
     * focusState is 1 while the controls are shown and 2 once they are hidden; focusedPos is
     * bounds-checked before the MENU key uses it.
     */
    public int categoryPosition, channelPosition, focusedPos, selectedPosition, focusState;
    /**
     * The countdowns are reset to 2 and 5 before their tickers are posted; typedChannelNumber
     * holds the digits typed so far as a number.
     */
    public int detailsDelay, channelNumberCountdown, typedChannelNumber, hideInfoCountdown;
    public String currentStreamId = "", lastChannelId = "", typedNumberText = "";
    public boolean fromSearch, showInfoOnChange = true;
    public EPGChannel selectedChannel;
    public TextView channelNameText, channelNumberView;
    public View infoLayout;
    public EditText searchEdit;
    public Runnable epgRunnable;
    /**
     * Both tickers are LiveChannelTicker instances told apart by their second argument: 0 for
     * number entry, 1 for hiding the info.
     */
    public Runnable channelNumberRunnable = new LiveChannelTicker(this, 0);
    public Runnable hideInfoRunnable = new LiveChannelTicker(this, 1);
    public ActivityResultLauncher<Intent> searchLauncher;
    public LiveChannelAdapter channelAdapter;
    public LiveVerticalGridView channelRecyclerView;
    public LocalStore preferences;
    public WordModels wordModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        preferences = new LocalStore(this);
        wordModels = AppConfig.getWordModels(this);
        searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveChannelCallback(this));
        bindPlayerViews(preferences);
        // This screen shows no category column, so only the channel list takes focus.
        findViewById(R.id.category_list).setVisibility(View.GONE);
        channelNameText = findViewById(R.id.txt_channel_name);
        channelNumberView = findViewById(R.id.txt_channel_num);
        infoLayout = findViewById(R.id.ly_info);
        searchEdit = findViewById(R.id.et_search);
        channelRecyclerView = findViewById(R.id.channel_list);
        loadCategories(preferences);
        if (categories.isEmpty()) {
            finish();
            return;
        }
        // Unlike LiveActivity, the header shows only the category name, with no number.
        categoryPosition = startCategory(preferences);
        ((TextView) findViewById(R.id.txt_group)).setText(categories.get(categoryPosition).getName());
        // Set before startChannel, which checks the saved position against channels.size().
        channels = queryChannels(preferences, categoryPosition, "");
        channelPosition = startChannel(preferences);
        channelAdapter = new LiveChannelAdapter(this, channels, channelPosition, new MultiListener(this, 5));
        channelRecyclerView.setAdapter(channelAdapter);
        channelRecyclerView.setSelectedPosition(channelPosition);
        searchEdit.addTextChangedListener(new LiveChannelSearchWatcher(this));
        findViewById(R.id.btn_search).setOnClickListener(view -> showChannelSearch(preferences, categoryPosition, new CallbackDispatcher(this, 3)));
        findViewById(R.id.btn_search_all).setOnClickListener(view -> openSearch(searchLauncher));
        channelRecyclerView.post(channelRecyclerView::requestFocus);
        // Checks with the real category id: a locked channel asks for the PIN unless the category
        // is "lock_id", and a protected-category channel asks only when the category is "all_id".
        if (channels.size() > 0 && needsPin(preferences, channels.get(channelPosition), categories.get(categoryPosition).getId())) {
            showChannelLock(channels.get(channelPosition), channelPosition, 0);
        } else if (channels.size() > 0) {
            playChannel(channelPosition);
            loadEpg(currentStreamId);
        }
    }

    /**
     * Null is ignored. currentStreamId and lastChannelId both take the new stream id, and
     * channelPosition follows the channel's index when it is in the list, so a channel from search
     * that is not in it keeps the old position.
     */
    public void playChannel(EPGChannel channel) {
        if (channel == null) return;
        currentStreamId = lastChannelId = channel.getStream_id();
        if (channels.indexOf(channel) >= 0) channelPosition = channels.indexOf(channel);
        startStream(preferences, channel, categoryPosition, channelPosition, new LiveChannelCallback(this));
        channelAdapter.setSelectedPosition(channelPosition);
        channelNameText.setText(channelName);
        updateFavoriteIcon(channel.is_favorite());
    }

    public void playChannel(int position) {
        playChannel(channels.get(position));
    }

    /**
     * Debounce: the previous EPG runnable is removed and a DelayedCallRunnable for streamId is
     * posted 500 ms ahead, so only the last of several quick changes is fetched.
     */
    public void loadEpg(String streamId) {
        detailsDelay = 1;
        lastChannelId = streamId;
        handler.removeCallbacks(epgRunnable);
        epgRunnable = new DelayedCallRunnable(this, streamId, 0);
        handler.postAtTime(epgRunnable, SystemClock.uptimeMillis() + 500);
    }

    public void showChannelDetails(String streamId) {
        requestEpg(preferences, streamId);
    }

    public void showEpg(List<CatchUpEpg> programs) {
        bindPrograms(programs);
    }

    /**
     * Hides the list, which also sets isFullScreen, shows the info and controls, and starts the
     * five-second hide countdown.
     */
    public void showFullScreen() {
        showChannelList(false);
        infoLayout.setVisibility(View.VISIBLE);
        showControls(true);
        startHideInfoTimer();
    }

    /**
     * isFullScreen is always the inverse of list visibility, so back and key handling follow the
     * panel.
     */
    public void showChannelList(boolean visible) {
        isFullScreen = !visible;
        listPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showControls(boolean visible) {
        focusState = visible ? 1 : 2;
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Position, playback, list selection, an immediate (not debounced) EPG request and the info
     * all happen inside the PIN callback, so nothing changes until askPin runs it.
     */
    public void showChannelLock(EPGChannel channel, int position, int mode) {
        askPin(preferences, () -> {
            channelPosition = position;
            playChannel(channel);
            channelRecyclerView.setSelectedPosition(position);
            showChannelDetails(channel.getStream_id());
            updateChannelInfo(position);
        });
    }

    public boolean isProtectedCategory(String categoryId, String categoryName) {
        return isAdultCategory(preferences, categoryId, categoryName);
    }

    public void toggleFavorite(EPGChannel channel, int position) {
        flipFavorite(preferences, channel, null);
        channelAdapter.notifyItemChanged(position);
    }

    public void updateFavoriteIcon(boolean favorite) {
        favoriteView.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    public void updateChannelInfo(EPGChannel channel) {
        if (channel != null) bindInfo(channel);
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void updateChannelInfo(int position) {
        if (position >= 0 && position < channels.size()) bindInfo(channels.get(position));
    }

    /**
     * Resets the countdown to 5 and posts the ticker one second ahead; removing it first keeps a
     * single tick pending.
     */
    public void startHideInfoTimer() {
        hideInfoCountdown = 5;
        handler.removeCallbacks(hideInfoRunnable);
        handler.postAtTime(hideInfoRunnable, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Reverses showFullScreen: overlays hidden, controls off, list back, and focus and selection
     * returned to the playing channel.
     */
    @Override
    protected void leaveFullScreen() {
        infoLayout.setVisibility(View.GONE);
        showControls(false);
        showChannelList(true);
        channelRecyclerView.requestFocus();
        channelRecyclerView.setSelectedPosition(channelPosition);
    }

    /**
     * Keeps at most five digits, so the parsed value stays well inside int range. Typing 1 then 2
     * gives "12" and typedChannelNumber 12; each digit clears selectedChannel, shows the text and
     * restarts a one-second tick with channelNumberCountdown 2.
     */
    private void typeDigit(int digit) {
        if (typedNumberText.length() >= 5) return;
        typedNumberText += digit;
        typedChannelNumber = Integer.parseInt(typedNumberText);
        selectedChannel = null;
        channelNumberView.setText(typedNumberText);
        channelNumberView.setVisibility(View.VISIBLE);
        channelNumberCountdown = 2;
        handler.removeCallbacks(channelNumberRunnable);
        handler.postAtTime(channelNumberRunnable, SystemClock.uptimeMillis() + 1000);
    }

    private void zap(int step) {
        // Wrap-around step: with 8 channels at position 7, step 1 gives (7 + 1 + 8) % 8 = 0.
        if (channels.size() == 0) return;
        int position = (channelPosition + step + channels.size()) % channels.size();
        EPGChannel channel = channels.get(position);
        // "all_id" here means protected-category channels ask for the PIN as well as locked ones.
        if (needsPin(preferences, channel, "all_id")) {
            showChannelLock(channel, position, 1);
            return;
        }
        channelPosition = position;
        playChannel(channel);
        channelRecyclerView.setSelectedPosition(position);
        loadEpg(currentStreamId);
        updateChannelInfo(position);
        infoLayout.setVisibility(View.VISIBLE);
        startHideInfoTimer();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9 && !searchEdit.hasFocus()) {
                typeDigit(code - KeyEvent.KEYCODE_0);
                return true;
            }
            if (!isFullScreen && code == KeyEvent.KEYCODE_MENU && channelRecyclerView.hasFocus() && focusedPos < channels.size()) {
                askToggleLock(preferences, channels.get(focusedPos), new DispatchListener(this, focusedPos, 1));
                return true;
            }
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
                    infoLayout.setVisibility(View.VISIBLE);
                    showControls(true);
                    startHideInfoTimer();
                    return true;
                }
                if (code == KeyEvent.KEYCODE_MENU) {
                    openExternalPlayer(preferences);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
