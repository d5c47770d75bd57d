/*
 * Plays the episodes of one series season on mobile, starting from the episode index in the
 * intent. playEpisode records the series position, then either offers to resume from a saved
 * position or plays from zero; playVideo opens the player through a shared helper and starts
 * progress tracking and a 5 s control-hide timer. When the playing stream ends, the position is
 * saved and a completion dialog offers the next episode or marks the last one, and releasePlayer
 * also saves before releasing. Dialog listeners, the main-thread handler and the player field are
 * shared across these steps.
 */
package com.fenvozo.livestore.activities.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvozo.livestore.activities.MoviePlayerActivity;
import com.fenvozo.livestore.activities.SeasonActivity;
import com.fenvozo.livestore.activities.SeriesPlayerActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

import app.listeners.ActionClickListener;
import app.tvui.EpisodeFragment;
import app.tvui.ExitFragment;
import app.ui.series.SeriesExitListener;
import app.ui.series.SeriesNextListener;
import app.ui.series.SeriesPlaybackListener;
import app.ui.series.SeriesResumeListener;
import base.BaseActivity;
import media.PlayerView;
import media.StreamPlayer;
import tvui.PlaybackCompleteFragment;

public class SeriesMobilePlayer extends BaseActivity implements StreamPlayer.Listener, View.OnClickListener {
    public LocalStore store;
    public WordModels wordModel;
    public String seriesName;
    public String seasonName;
    public int seasonPos;
    public List<EpisodeModel> episodes;
    public int episodePosition;
    public String episodeUrl;
    public String playingKey;
    public long resumePosition;
    public StreamPlayer player;
    public PlayerView playerView;
    public TextView titleText;
    public View controlLayout;
    public SeekBar progressView;
    public View playPauseButton;
    public ExitFragment exitDialog;
    public ExitFragment resumeDialog;
    public EpisodeFragment episodeDialog;
    /**
     * Main-looper handler, so hide and progress runnables touch views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsRunnable = () -> controlLayout.setVisibility(View.GONE);
    /**
     * A method reference kept in one field, so the same instance can be posted and later removed.
     */
    public final Runnable progressTask = this::showProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_player);
        store = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        seriesName = getIntent().getStringExtra("name");
        seasonName = getIntent().getStringExtra("season_name");
        seasonPos = getIntent().getIntExtra("season_pos", 0);
        // Episodes arrive as a string extra and are parsed by the series player's helper.
        episodes = SeriesPlayerActivity.readEpisodes(getIntent().getStringExtra("episodes"));
        playerView = findViewById(R.id.player_view);
        titleText = findViewById(R.id.txt_title);
        controlLayout = findViewById(R.id.controls_layout);
        progressView = findViewById(R.id.seek_progress);
        playPauseButton = findViewById(R.id.btn_play);
        playPauseButton.setOnClickListener(this);
        findViewById(R.id.btn_episodes).setOnClickListener(this);
        // Aspect, subtitle and audio buttons from the shared layout are hidden on this screen.
        for (int id : new int[]{R.id.btn_aspect, R.id.btn_subtitle, R.id.btn_audio}) {
            findViewById(id).setVisibility(View.GONE);
        }
        findViewById(R.id.player_root).setOnClickListener(new ActionClickListener(this, 3));
        if (!episodes.isEmpty()) {
            // Clamps the requested index to the last episode, e.g. episode_pos 9 with 4 episodes
            // plays index 3; an empty list plays nothing.
            playEpisode(episodePosition = Math.min(getIntent().getIntExtra("episode_pos", 0), episodes.size() - 1));
        }
    }

    public void playEpisode(int position) {
        EpisodeModel episode = episodes.get(position);
        episodeUrl = SeasonActivity.episodeUrl(store, episode);
        titleText.setText(seriesName + " - " + episode.getTitle());
        // Series progress is recorded and saved before playback starts, so even an episode only
        // opened counts for resume.
        PlaybackPositionStore.getInstance().updateSeries(seriesName, true, seasonPos, position, null);
        store.saveResumeSeries(PlaybackPositionStore.getInstance().getSeriesPositions());
        playingKey = SeriesPlayerActivity.resumeKey(seriesName, seasonName, episode);
        resumePosition = SeriesPlayerActivity.findPosition(store, playingKey);
        // Only a positive saved position shows the resume dialog, and playback then waits on that
        // dialog's listener.
        if (resumePosition > 0) {
            resumeDialog = ExitFragment.newInstance(episode.getTitle(), wordModel.getStr_continue(), wordModel.getStr_yes(), wordModel.getNo());
            resumeDialog.listener = new SeriesResumeListener(this);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
        } else {
            playVideo(episodeUrl, 0L);
        }
    }

    public void playVideo(String url, long position) {
        // The previous player is handed to the helper, and the instance it returns is the one
        // kept.
        player = MoviePlayerActivity.openPlayer(player, this, playerView, url, position);
        showProgress();
        handler.removeCallbacks(hideControlsRunnable);
        startHideTimer();
    }

    public void releasePlayer() {
        if (player == null) return;
        SeriesPlayerActivity.savePosition(store, playingKey, player);
        player.release();
        player = null;
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onStateChanged(StreamPlayer streamPlayer, int state) {
        // Ignores other states, and end events from a player that has already been replaced.
        if (state != StreamPlayer.STATE_ENDED || streamPlayer != player) return;
        SeriesPlayerActivity.savePosition(store, playingKey, player);
        // last is true at the final index; e.g. with 4 episodes index 3 is last and the next title
        // is left empty.
        boolean last = episodePosition >= episodes.size() - 1;
        PlaybackCompleteFragment complete = PlaybackCompleteFragment.newInstance(seriesName,
                last ? "" : episodes.get(episodePosition + 1).getTitle(), last);
        complete.listener = new SeriesNextListener(this);
        complete.show(getSupportFragmentManager(), "fragment_complete");
    }

    public void showProgress() {
        MoviePlayerActivity.trackProgress(handler, progressTask, player, progressView);
    }

    public void startHideTimer() {
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    @Override
    public void onClick(View view) {
        // Any button press restarts the 5 s hide countdown.
        handler.removeCallbacks(hideControlsRunnable);
        startHideTimer();
        if (view.getId() == R.id.btn_play) {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
            return;
        }
        episodeDialog = new EpisodeFragment();
        episodeDialog.episodes = episodes;
        episodeDialog.seriesIndex = seasonPos;
        episodeDialog.position = episodePosition;
        episodeDialog.listener = new SeriesPlaybackListener(this);
        episodeDialog.show(getSupportFragmentManager(), "fragment_episode");
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it shows a confirm dialog whose listener decides what
        // follows.
        exitDialog = ExitFragment.newInstance(seriesName, wordModel.getStr_confirm(), wordModel.getStr_yes(), wordModel.getNo());
        exitDialog.listener = new SeriesExitListener(this);
        exitDialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; the position is saved when the player is released in onDestroy.
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        // A null token clears every pending runnable and message, including progress and hide
        // timers, before the activity goes.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
