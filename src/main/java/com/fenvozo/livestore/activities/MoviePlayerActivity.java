/*
 * Plays one movie URL from the intent with StreamPlayer and stores how far playback got. On start
 * it offers to resume when PlaybackPositionStore holds a positive time for the movie name, and it
 * searches the subtitle service in the background. A one-second Handler loop keeps the seek bar in
 * step with the player, and a second task hides the controls five seconds after the last
 * interaction. Both tasks run on the same main-thread handler, so onDestroy can cancel them
 * together. The position is saved when playback ends and when the activity is destroyed.
 */
package com.fenvozo.livestore.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SubtitleModel;
import com.fenvozo.livestore.models.WordModels;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiConfig;
import app.listeners.MoviePlayerCallback;
import app.listeners.PlaybackCallback;
import app.listeners.SubtitleSelectListener;
import app.network.RequestQueueHolder;
import app.tvui.ExitFragment;
import app.tvui.SubtitleTrackFragment;
import app.ui.CallbackDispatcher;
import base.BaseActivity;
import media.PlayerView;
import media.StreamPlayer;
import tasks.SubtitleTask;
import tvui.PlaybackCompleteFragment;

public class MoviePlayerActivity extends BaseActivity implements StreamPlayer.Listener, View.OnClickListener, SubtitleTask.Listener {
    public LocalStore store;
    public WordModels wordModel;
    public String name, url, tmdbId;
    public long lastPosition;
    public StreamPlayer player;
    public PlayerView playerView;
    public View progressBar, controlsView, playButton;
    public TextView titleText;
    public SeekBar progressView;
    public ExitFragment resumeDialog;
    public List<SubtitleModel.DataModel> subtitles = new ArrayList<>();
    /**
     * Index of the current choice in the subtitle menu, handed to SubtitleTrackFragment as the
     * preselected row.
     */
    public int subtitlePosition;
    public String subtitlePath;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsTask = () -> controlsView.setVisibility(View.GONE);
    public final Runnable progressTask = this::showProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_player);
        store = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);
        controlsView = findViewById(R.id.controls_layout);
        playButton = findViewById(R.id.btn_play);
        titleText = findViewById(R.id.txt_title);
        progressView = findViewById(R.id.seek_progress);
        playButton.setOnClickListener(this);
        findViewById(R.id.btn_subtitle).setOnClickListener(this);
        // the layout is the phone player's: the TV player offers no track choice and no favourite
        findViewById(R.id.btn_tracks).setVisibility(View.GONE);
        findViewById(R.id.btn_favorite).setVisibility(View.GONE);
        titleText.setText(name);
        subtitles = new ArrayList<>();
        // A null list becomes an empty one. A failed request never calls back and leaves the empty
        // list, so the menu offers only the no-subtitle entry.
        searchSubtitles(this, name, tmdbId, list -> subtitles = list == null ? new ArrayList<>() : list);
        lastPosition = savedPosition(name);
        // A stored time above zero shows a resume dialog, and PlaybackCallback gets the URL to
        // start playback with the answer. Otherwise playback starts at the beginning.
        if (lastPosition > 0) {
            resumeDialog = ExitFragment.newInstance(name, wordModel.getStr_continue(), wordModel.getStr_yes(), wordModel.getNo());
            resumeDialog.listener = new PlaybackCallback(this, url);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
        } else {
            startPlayback(url, 0L);
        }
    }

    public static long savedPosition(String name) {
        MovieModel movie = PlaybackPositionStore.getInstance().realm.where(MovieModel.class).c("name", name).e();
        // Returns zero when no stored movie has this name, which means starting from the
        // beginning.
        return movie == null ? 0 : movie.getTime();
    }

    public static void savePosition(String name, String tmdbId, StreamPlayer player, Object onDone) {
        long duration = player.getDuration();
        // A duration of zero or less means the length is unknown, and nothing is saved.
        if (duration <= 0) return;
        // Once playback has ended the position equals the duration, so the saved time becomes 0
        // with progress 100, and the next open starts without a resume prompt.
        long position = player.getPlaybackState() == StreamPlayer.STATE_ENDED ? duration : player.getCurrentPosition();
        // At 30 of 120 minutes, 1,800,000 ms gives 1,800,000*100/7,200,000 = 25 percent. The
        // product is computed as a long, so it does not overflow int before the division.
        PlaybackPositionStore.getInstance().updateMovie(name, tmdbId, true, position >= duration ? 0 : position, (int) (position * 100 / duration), onDone);
    }

    public interface SubtitleListReceiver {
        void onSubtitles(List<SubtitleModel.DataModel> subtitles);
    }

    public static void searchSubtitles(Context context, String name, String tmdbId, SubtitleListReceiver receiver) {
        // A TMDB id gives an exact lookup; without one, the movie name is URL-encoded as a
        // free-text query.
        String query = tmdbId == null || tmdbId.isEmpty() ? "query=" + Uri.encode(name) : "tmdb_id=" + tmdbId;
        // The response's data array is parsed into subtitle entries. Request errors are swallowed,
        // so on failure the receiver is not called.
        RequestQueueHolder.getInstance(context).getRequestQueue().add(new StringRequest(Request.Method.GET, ApiConfig.subtitleUrl + "subtitles?" + query,
                response -> receiver.onSubtitles(new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("data"),
                        new TypeToken<List<SubtitleModel.DataModel>>() {}.getType())), error -> { }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Api-Key", ApiConfig.apiKey.trim());
                return headers;
            }
        });
    }

    public static List<String> subtitleItems(WordModels words, List<SubtitleModel.DataModel> subtitles) {
        List<String> items = new ArrayList<>();
        // Labels are numbered from 1 and the no-subtitle entry goes last, so n subtitles give n+1
        // items; with 2 subtitles, index 2 is the no-subtitle row.
        for (int i = 0; i < subtitles.size(); i++) items.add(words.getSubtitle() + " " + (i + 1));
        items.add(words.getNo_subtitle());
        return items;
    }

    public void startPlayback(String url, long positionMs) {
        // openPlayer releases the old player, so the field must take its result. showProgress then
        // restarts the progress loop for the new player.
        player = openPlayer(player, this, playerView, url, positionMs);
        showProgress();
    }

    public static StreamPlayer openPlayer(StreamPlayer old, StreamPlayer.Listener listener, PlayerView view, String url, long positionMs) {
        if (old != null) old.release();
        StreamPlayer player = new StreamPlayer();
        player.setListener(listener);
        view.setPlayer(player);
        player.setMediaUrl(url);
        player.prepare();
        // Seeks only for a positive position; 0 plays from the start.
        if (positionMs > 0) player.seekTo(positionMs);
        player.play();
        return player;
    }

    public static void trackProgress(Handler handler, Runnable task, StreamPlayer player, SeekBar view) {
        // Removing the pending task first keeps repeated calls to a single loop, and a null player
        // ends the loop.
        handler.removeCallbacks(task);
        if (player == null) return;
        // The seek bar works in whole seconds, with negative durations clamped to 0; for example
        // 5,400,000 ms gives a max of 5400.
        view.setMax((int) (Math.max(player.getDuration(), 0) / 1000));
        view.setProgress((int) (player.getCurrentPosition() / 1000));
        handler.postDelayed(task, 1000);
    }

    public void refreshControls() {
        controlsView.setVisibility(View.VISIBLE);
        playButton.requestFocus();
        // Each interaction restarts the five-second hide timer instead of adding a second one.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    public void showProgress() {
        trackProgress(handler, progressTask, player, progressView);
    }

    @Override
    public void onStateChanged(StreamPlayer streamPlayer, int state) {
        // Ignores events from a player that startPlayback has already replaced.
        if (streamPlayer != player) return;
        progressBar.setVisibility(state == StreamPlayer.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state != StreamPlayer.STATE_ENDED) return;
        // Saving here stores time 0, as traced in savePosition, before the completion dialog
        // appears.
        savePosition(name, tmdbId, player, new CallbackDispatcher(this, 6));
        PlaybackCompleteFragment complete = PlaybackCompleteFragment.newInstance(name, "", true);
        complete.listener = new MoviePlayerCallback(this);
        complete.show(getSupportFragmentManager(), "fragment_complete");
    }

    @Override
    public void onSubtitleDownloaded(String path) {
        // A null path leaves the current subtitle unchanged.
        if (path != null) loadSubtitle(path, 0, 0);
    }

    public void loadSubtitle(String path, int group, int index) {
        // Keeps the path even when there is no player yet.
        subtitlePath = path;
        if (player == null) return;
        player.setSubtitleFile(path);
        player.selectTrack(3, group, index);
    }

    @Override
    public void onClick(View view) {
        refreshControls();
        if (view.getId() == R.id.btn_play) {
            // The play button toggles between playing and paused.
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        } else if (view.getId() == R.id.btn_subtitle) {
            List<String> items = subtitleItems(wordModel, subtitles);
            SubtitleTrackFragment.newInstance(this, items, subtitlePosition, new SubtitleSelectListener(this, items, subtitles, 0))
                    .show(getSupportFragmentManager(), "fragment_subtitle");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the controls are hidden, any key except back only reveals them and is consumed.
        // Back, and any key while the controls are visible, goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK && controlsView.getVisibility() != View.VISIBLE) {
            refreshControls();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Saves before release, because savePosition reads the duration and position from the
            // live player.
            savePosition(name, tmdbId, player, new CallbackDispatcher(this, 6));
            player.release();
            player = null;
        }
        // Cancels both the progress loop and the hide task, so neither touches views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
