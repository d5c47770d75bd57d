/*
 * Plays the episodes of one season on TV. The intent supplies the series name, season name,
 * position and number, the starting episode and the JSON episode list. Starting an episode records
 * the series position, looks up a saved resume point under a key built from series, season and
 * episode title, and fetches subtitles. It then either asks whether to continue or starts from
 * zero. Opening the player and tracking progress are delegated to MoviePlayerActivity helpers,
 * while one main-thread Handler drives the progress updates and the five-second hiding of the
 * controls. When an episode ends, its position is saved and a next-episode dialog is shown.
 */
package com.fenvozo.livestore.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.ResumeModel;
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

import app.listeners.TrackSelectListener;
import app.listeners.SeriesPlayerCallbacks;
import app.listeners.SeriesPlayerListener;
import app.listeners.SeriesPlayerNavListener;
import app.listeners.SubtitleSelectListener;
import app.network.RequestQueueHolder;
import app.tvui.AspectRatioFragment;
import app.tvui.ExitFragment;
import app.tvui.SubtitleTrackFragment;
import app.ui.list.SeasonEpisodeAdapter;
import base.BaseActivity;
import media.AspectRatioLayout;
import media.PageList;
import media.PlayerView;
import media.StreamPlayer;
import tasks.SubtitleTask;
import tvui.NextEpisodeFragment;

public class SeriesPlayerActivity extends BaseActivity implements StreamPlayer.Listener, View.OnClickListener, SubtitleTask.Listener {
    public LocalStore store;
    public WordModels wordModel;
    public String seriesName;
    public String seasonName;
    public int seasonPos;
    public int seasonNumber;
    public List<EpisodeModel> episodes = new ArrayList<>();
    /**
     * Index of the episode playing, set in onCreate from the "episode_pos" extra and used to find
     * the next episode when playback ends.
     */
    public int episodePosition;
    public int focusedEpisodePosition;
    public String streamUrl;
    /**
     * Resume key of the current episode, used when its position is saved on stop or on end.
     */
    public String playingKey;
    public long resumePosition;
    public StreamPlayer player;
    public PlayerView playerView;
    public AspectRatioLayout aspectRatioLayout;
    public int aspectRatioIndex;
    public TextView infoText;
    /**
     * Countdown of one-second ticks used by runInfoTimer.
     */
    public int infoTimer;
    public TextView titleText;
    public View controlsView;
    public SeekBar progressView;
    public View playButton;
    public RecyclerView episodeList;
    public SeasonEpisodeAdapter episodeAdapter;
    public ExitFragment resumeDialog;
    public List<SubtitleModel.DataModel> subtitles = new ArrayList<>();
    public int subtitlePosition;
    public String subtitlePath;
    public int trackIndex;
    /**
     * All delayed UI work is posted to this main-looper handler, so
     * removeCallbacksAndMessages(null) in onDestroy cancels every pending task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideInfoTask;
    /**
     * Hides the control overlay; startHideTimer posts it.
     */
    public Runnable hideControlsTask = () -> controlsView.setVisibility(View.GONE);
    /**
     * Kept as one runnable instance so stopPlayback can remove exactly this callback.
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
        // Falls back to seasonPos + 1 when the extra is missing, so position 0 gives season 1.
        seasonNumber = getIntent().getIntExtra("season_number", seasonPos + 1);
        episodes = readEpisodes(getIntent().getStringExtra("episodes"));
        playerView = findViewById(R.id.player_view);
        aspectRatioLayout = findViewById(R.id.aspect_layout);
        infoText = findViewById(R.id.txt_info);
        titleText = findViewById(R.id.txt_title);
        controlsView = findViewById(R.id.controls_layout);
        progressView = findViewById(R.id.seek_progress);
        playButton = findViewById(R.id.btn_play);
        episodeList = findViewById(R.id.episode_list);
        // The activity is the single click handler for all five buttons, and onClick tells them
        // apart by view id.
        for (int id : new int[]{R.id.btn_play, R.id.btn_episodes, R.id.btn_aspect, R.id.btn_subtitle, R.id.btn_audio}) {
            findViewById(id).setOnClickListener(this);
        }
        episodeAdapter = new SeasonEpisodeAdapter(this, episodes, new SeriesPlayerCallbacks(this));
        episodeAdapter.seasonNumber = seasonPos;
        episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeList.setAdapter(episodeAdapter);
        if (!episodes.isEmpty()) {
            // The starting index is capped at the last episode, so "episode_pos" 9 with 4 episodes
            // plays index 3. An empty list plays nothing.
            playEpisode(episodePosition = Math.min(getIntent().getIntExtra("episode_pos", 0), episodes.size() - 1));
        }
    }

    /**
     * A missing extra, or JSON that Gson parses to null, both yield an empty list, so callers
     * never get null.
     */
    public static List<EpisodeModel> readEpisodes(String json) {
        List<EpisodeModel> list = json == null ? null : new Gson().fromJson(json, new TypeToken<List<EpisodeModel>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Plain concatenation with no separator: "Show", "S1" and "Pilot" give "ShowS1Pilot".
     */
    public static String resumeKey(String seriesName, String seasonName, EpisodeModel episode) {
        return seriesName + seasonName + episode.getTitle();
    }

    /**
     * Returns the saved position of the first resume entry whose name matches the key ignoring
     * case. Returns 0 when none matches, which playEpisode treats as starting from the beginning.
     */
    public static long findPosition(LocalStore store, String key) {
        for (ResumeModel resume : store.getResumes()) {
            if (resume.getName().equalsIgnoreCase(key)) return resume.getLast_position();
        }
        return 0;
    }

    /**
     * Stores progress as a percentage plus a resume position, replacing any entry with the same
     * key ignoring case, then writes the whole list back.
     */
    public static void savePosition(LocalStore store, String key, StreamPlayer player) {
        long duration = player.getDuration();
        // Without a known duration nothing is saved, which also keeps the division below from
        // dividing by zero.
        if (duration <= 0) return;
        // An ended episode counts as fully watched, so its position becomes the duration.
        long position = player.getPlaybackState() == StreamPlayer.STATE_ENDED ? duration : player.getCurrentPosition();
        List<ResumeModel> resumes = new ArrayList<>(store.getResumes());
        resumes.removeIf(resume -> resume.getName().equalsIgnoreCase(key));
        ResumeModel resume = new ResumeModel();
        resume.setName(key);
        // For example, 150000 of 600000 ms stores 25, and an ended episode stores 100.
        resume.setPro((int) (position * 100 / duration));
        // A finished episode stores 0, so findPosition returns 0 and no resume prompt appears for
        // it next time.
        resume.setLast_position(position >= duration ? 0 : position);
        resumes.add(resume);
        store.setResumes(resumes);
    }

    public void playEpisode(int position) {
        EpisodeModel episode = episodes.get(position);
        // Uses the same URL builder as SeasonActivity.
        streamUrl = SeasonActivity.episodeUrl(store, episode);
        titleText.setText(seriesName + " - " + episode.getTitle());
        episodeAdapter.focusedPosition = position;
        episodeAdapter.notifyDataSetChanged();
        // Records the position with no listener, then writes all series positions to the local
        // store.
        PlaybackPositionStore.getInstance().updateSeries(seriesName, true, seasonPos, position, null);
        store.saveResumeSeries(PlaybackPositionStore.getInstance().getSeriesPositions());
        // The subtitle lookup starts whether or not the resume dialog is shown.
        searchSubtitles(episode);
        playingKey = resumeKey(seriesName, seasonName, episode);
        resumePosition = findPosition(store, playingKey);
        // With a saved point, the dialog's SeriesPlayerListener decides how to start; otherwise
        // playback starts at 0.
        if (resumePosition > 0) {
            resumeDialog = ExitFragment.newInstance(episode.getTitle(), wordModel.getStr_continue(), wordModel.getStr_yes(), wordModel.getNo());
            resumeDialog.listener = new SeriesPlayerListener(this);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
        } else {
            startPlayer(streamUrl, 0L);
        }
    }

    public void startPlayer(String url, long position) {
        // The current player, possibly null, is passed in and the returned one is kept; progress
        // tracking and the hide timer then restart.
        player = MoviePlayerActivity.openPlayer(player, this, playerView, url, position);
        showProgress();
        // Removing before posting keeps at most one hide pending.
        handler.removeCallbacks(hideControlsTask);
        startHideTimer();
    }

    public void stopPlayback() {
        if (player == null) return;
        // The position is saved before release, while the player can still report duration and
        // position.
        savePosition(store, playingKey, player);
        player.release();
        player = null;
        // Stops progress updates from running after player has been cleared.
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onStateChanged(StreamPlayer streamPlayer, int state) {
        // Ignores every state except ended, and any event from a player that has since been
        // replaced.
        if (state != StreamPlayer.STATE_ENDED || streamPlayer != player) return;
        savePosition(store, playingKey, player);
        // With 5 episodes, index 3 has a next episode and index 4 does not; in that case the
        // dialog gets an empty title.
        boolean hasNext = episodePosition < episodes.size() - 1;
        NextEpisodeFragment next = NextEpisodeFragment.newInstance(seriesName,
                hasNext ? episodes.get(episodePosition + 1).getTitle() : "", hasNext);
        next.listener = new SeriesPlayerNavListener(this);
        next.show(getSupportFragmentManager(), "fragment_next_episode");
    }

    public void showProgress() {
        MoviePlayerActivity.trackProgress(handler, progressTask, player, progressView);
    }

    public void setEpisodeListVisible(boolean visible) {
        episodeList.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) episodeList.requestFocus();
    }

    public void startHideTimer() {
        // Hides the controls 5000 ms after the latest post; callers remove the earlier post first.
        handler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * Each call is one tick. It hides infoText once the count has reached 0, decrements the count,
     * and reposts hideInfoTask one second later while the count is still 0 or more. Starting from
     * 2, the third call hides the text and stops reposting.
     */
    public void runInfoTimer() {
        if (infoTimer == 0 && infoText.getVisibility() == View.VISIBLE) {
            infoText.setVisibility(View.GONE);
        }
        infoTimer--;
        if (infoTimer >= 0) handler.postAtTime(hideInfoTask, SystemClock.uptimeMillis() + 1000);
    }

    public void selectTrack(PageList pageList, int group, int index) {
        // Uses track type 3 when the given list is the one player.getTracks(3) returns, and type 1
        // otherwise; does nothing without a player.
        if (player != null) player.selectTrack(pageList == player.getTracks(3) ? 3 : 1, group, index);
    }

    public void searchSubtitles(EpisodeModel episode) {
        // Clears the previous episode's results first, so until a response arrives the subtitle
        // menu offers only the no-subtitle entry.
        subtitles = new ArrayList<>();
        subtitlePosition = 0;
        // The series name is URI-encoded; the season number comes from the intent and the episode
        // number from the episode.
        String url = ApiConfig.subtitleUrl + "subtitles?query=" + Uri.encode(seriesName) + "&season_number=" + seasonNumber
                + "&episode_number=" + episode.getEpisode_num();
        // On success, the response's "data" array replaces subtitles. Errors are ignored and leave
        // the list empty.
        RequestQueueHolder.getInstance(this).getRequestQueue().add(new StringRequest(Request.Method.GET, url, response -> subtitles = new Gson().fromJson(
                JsonParser.parseString(response).getAsJsonObject().get("data"),
                new TypeToken<List<SubtitleModel.DataModel>>() {}.getType()), error -> { }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The trimmed key is sent in the Api-Key header of this request.
                headers.put("Api-Key", ApiConfig.apiKey.trim());
                return headers;
            }
        });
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

    @Override
    public void onClick(View view) {
        // Any button press restarts the five-second hide countdown.
        handler.removeCallbacks(hideControlsTask);
        startHideTimer();
        int id = view.getId();
        if (id == R.id.btn_play) {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        } else if (id == R.id.btn_episodes) {
            // Toggles the episode row; showing it also moves focus into the row.
            setEpisodeListVisible(episodeList.getVisibility() != View.VISIBLE);
        } else if (id == R.id.btn_aspect) {
            AspectRatioFragment fragment = new AspectRatioFragment();
            fragment.mContext = this;
            fragment.aspectRatios = NetworkUtils.getAspectRatioLabels();
            fragment.selectedIndex = aspectRatioIndex;
            fragment.listener = new SeriesPlayerCallbacks(this);
            fragment.show(getSupportFragmentManager(), "fragment_aspect");
        } else if (id == R.id.btn_subtitle) {
            List<String> items = new ArrayList<>();
            // Labels are numbered from 1, with the no-subtitle entry last, so 2 results give 3
            // entries and the last is at index 2.
            for (int i = 0; i < subtitles.size(); i++) items.add(wordModel.getSubtitle() + " " + (i + 1));
            items.add(wordModel.getNo_subtitle());
            SubtitleTrackFragment.newInstance(this, items, subtitlePosition, new SubtitleSelectListener(this, items, subtitles, 1))
                    .show(getSupportFragmentManager(), "fragment_subtitle");
        } else if (id == R.id.btn_audio && player != null) {
            PageList tracks = player.getTracks(1);
            List<String> items = new ArrayList<>();
            // Flattens every page of audio tracks into one label list, then appends the "no"
            // entry.
            for (int i = 0; i < tracks.count; i++) {
                for (String label : tracks.getPage(i)) items.add(label);
            }
            items.add(wordModel.getNo());
            SubtitleTrackFragment.newInstance(this, items, trackIndex, new TrackSelectListener(this, items, tracks, 0))
                    .show(getSupportFragmentManager(), "fragment_audio");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key other than back, pressed while the controls are hidden, only reveals them and
        // focuses play, and the event is consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK && controlsView.getVisibility() != View.VISIBLE) {
            controlsView.setVisibility(View.VISIBLE);
            playButton.requestFocus();
            handler.removeCallbacks(hideControlsTask);
            startHideTimer();
            return true;
        }
        // Otherwise the hide countdown restarts and the key goes on to the default handling.
        handler.removeCallbacks(hideControlsTask);
        startHideTimer();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses without saving; saving happens in stopPlayback.
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        // Saves and releases the player first, then drops every pending handler task so none runs
        // on the destroyed activity.
        stopPlayback();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
