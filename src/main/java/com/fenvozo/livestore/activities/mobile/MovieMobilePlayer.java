/*
 * Plays one movie on a phone using the name, URL and "tmdb_id" passed in the intent. It offers
 * tap-to-show controls, subtitle and track menus, a favorite toggle and an exit confirmation.
 * Opening the player, progress tracking, subtitle search, saved positions and progress saving all
 * reuse MoviePlayerActivity's static helpers, and the stored MovieModel found by name supplies the
 * favorite state. A saved position above zero brings up a resume dialog whose listener decides how
 * playback starts; otherwise playback begins at 0. Progress is saved when the player is released
 * and again when the movie ends.
 */
package com.fenvozo.livestore.activities.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvozo.livestore.activities.MovieActivity;
import com.fenvozo.livestore.activities.MoviePlayerActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SubtitleModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.TrackSelectListener;
import app.listeners.MultiListener;
import app.listeners.SubtitleSelectListener;
import app.tvui.ExitFragment;
import app.tvui.SubtitleTrackFragment;
import app.ui.CallbackDispatcher;
import app.ui.series.MovieExitListener;
import app.ui.series.MovieFavoriteAction;
import app.ui.series.MovieFinishListener;
import app.ui.series.MovieResumeListener;
import base.BaseActivity;
import media.PageList;
import media.PlayerView;
import media.StreamPlayer;
import tasks.SubtitleTask;
import tvui.PlaybackCompleteFragment;

public class MovieMobilePlayer extends BaseActivity implements StreamPlayer.Listener, View.OnClickListener, SubtitleTask.Listener {
    public LocalStore store;
    public WordModels wordModel;
    public String name, url, tmdbId;
    /**
     * Stored record found by name. It is null when none exists, and then the favorite button does
     * nothing.
     */
    public MovieModel movie;
    public long resumePosition;
    public StreamPlayer player;
    public PlayerView playerView;
    public View controlLayout, playPauseButton, favoriteButton, progressBar;
    public TextView titleText;
    public SeekBar progressView;
    public ExitFragment exitDialog, resumeDialog;
    public List<SubtitleModel.DataModel> subtitles = new ArrayList<>();
    public int subtitlePosition, trackIndex;
    public String subtitlePath;
    /**
     * Main-thread handler for progress updates and control hiding, cleared in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsRunnable = () -> controlLayout.setVisibility(View.GONE);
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
        movie = PlaybackPositionStore.getInstance().realm.where(MovieModel.class).c("name", name).e();
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);
        controlLayout = findViewById(R.id.controls_layout);
        playPauseButton = findViewById(R.id.btn_play);
        favoriteButton = findViewById(R.id.btn_favorite);
        titleText = findViewById(R.id.txt_title);
        progressView = findViewById(R.id.seek_progress);
        for (int id : new int[]{R.id.btn_play, R.id.btn_subtitle, R.id.btn_tracks, R.id.btn_favorite}) {
            findViewById(id).setOnClickListener(this);
        }
        // Tapping the video shows the controls and restarts their hide countdown.
        findViewById(R.id.player_view).setOnClickListener(view -> {
            controlLayout.setVisibility(View.VISIBLE);
            startHideTimer();
        });
        titleText.setText(name);
        // Reflects the stored favorite flag, and is false when the movie is not stored.
        favoriteButton.setSelected(movie != null && movie.isIs_favorite());
        // A null result from the subtitle search becomes an empty list.
        MoviePlayerActivity.searchSubtitles(this, name, tmdbId, list -> subtitles = list == null ? new ArrayList<>() : list);
        resumePosition = MoviePlayerActivity.savedPosition(name);
        if (resumePosition > 0) {
            resumeDialog = ExitFragment.newInstance(name, wordModel.getStr_continue(), wordModel.getStr_yes(), wordModel.getNo());
            resumeDialog.listener = new MovieResumeListener(this, url);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
        } else {
            playVideo(url, 0);
        }
    }

    public void playVideo(String url, long positionMs) {
        // The current player, possibly null, is handed to openPlayer and replaced by whatever it
        // returns.
        player = MoviePlayerActivity.openPlayer(player, this, playerView, url, positionMs);
        showProgress();
    }

    public void releasePlayer() {
        if (player == null) return;
        // Progress is saved before release, while the player can still report it.
        MoviePlayerActivity.savePosition(name, tmdbId, player, new MovieFavoriteAction(this, 0));
        player.release();
        player = null;
        handler.removeCallbacks(progressTask);
    }

    public void startHideTimer() {
        // Removing first keeps a single pending hide, 5000 ms after the latest interaction.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    public void showProgress() {
        MoviePlayerActivity.trackProgress(handler, progressTask, player, progressView);
    }

    @Override
    public void onStateChanged(StreamPlayer streamPlayer, int state) {
        if (streamPlayer != player) return;
        // The loading indicator shows only while buffering and hides on every other state.
        progressBar.setVisibility(state == StreamPlayer.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state != StreamPlayer.STATE_ENDED) return;
        // At the end of the movie, progress is saved and a completion dialog hands the next step
        // to MovieFinishListener.
        MoviePlayerActivity.savePosition(name, tmdbId, player, new MultiListener(this, 11));
        PlaybackCompleteFragment complete = PlaybackCompleteFragment.newInstance(name, "", true);
        complete.listener = new MovieFinishListener(this);
        complete.show(getSupportFragmentManager(), "fragment_complete");
    }

    @Override
    public void onSubtitleDownloaded(String path) {
        if (path != null) loadSubtitle(path, 0, 0);
    }

    public void loadSubtitle(String path, int group, int index) {
        // The path is kept even when no player exists yet.
        subtitlePath = path;
        if (player == null) return;
        player.setSubtitleFile(path);
        player.selectTrack(3, group, index);
    }

    public void selectTrack(PageList tracks, int group, int index) {
        // Applies the choice to track type 3, the type whose tracks the tracks menu lists.
        if (player != null) player.selectTrack(3, group, index);
    }

    @Override
    public void onClick(View view) {
        // Every button press restarts the hide countdown.
        startHideTimer();
        int id = view.getId();
        if (id == R.id.btn_play) {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        } else if (id == R.id.btn_favorite && movie != null) {
            // Toggles the favorite flag and updates the button at once; adding and removing pass
            // different callbacks.
            boolean add = !movie.isIs_favorite();
            MovieActivity.setFavorite(movie, add, add ? new CallbackDispatcher(this, 8) : new MovieFavoriteAction(this, 1));
            favoriteButton.setSelected(add);
        } else if (id == R.id.btn_subtitle) {
            // Menu labels come from MoviePlayerActivity.subtitleItems applied to the current
            // results.
            List<String> items = MoviePlayerActivity.subtitleItems(wordModel, subtitles);
            SubtitleTrackFragment.newInstance(this, items, subtitlePosition, new SubtitleSelectListener(this, items, subtitles, 2))
                    .show(getSupportFragmentManager(), "fragment_subtitle");
        } else if (id == R.id.btn_tracks && player != null) {
            PageList tracks = player.getTracks(3);
            List<String> items = new ArrayList<>();
            // Flattens all pages of type-3 tracks into one label list, with the no-subtitle entry
            // last.
            for (int i = 0; i < tracks.count; i++) {
                for (String label : tracks.getPage(i)) items.add(label);
            }
            items.add(wordModel.getNo_subtitle());
            SubtitleTrackFragment.newInstance(this, items, trackIndex, new TrackSelectListener(this, items, tracks, 1))
                    .show(getSupportFragmentManager(), "fragment_tracks");
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation instead of closing, and the default back handling is not
        // called here, so leaving is up to MovieExitListener.
        exitDialog = ExitFragment.newInstance(name, "", wordModel.getOk(), wordModel.getCancel());
        exitDialog.listener = new MovieExitListener(this);
        exitDialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; saving happens when the player is released.
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        // Saves and releases the player first, then clears every pending handler task.
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
