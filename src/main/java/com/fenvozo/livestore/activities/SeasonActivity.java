/*
 * Base screen for one series. It looks up the stored series record by name, shows the name and
 * category passed in the intent, and fills a season grid and an episode grid whose adapters call
 * back into it. Choosing an episode first records the season and episode position through
 * PlaybackPositionStore. It then either hands the stream URL to an external player picked in
 * preferences, or starts the built-in TV or mobile series player with the episode list sent as
 * JSON. SeriesInfoActivity extends it with the network requests for the series details.
 */
package com.fenvozo.livestore.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.leanback.widget.VerticalGridView;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.Season;
import com.fenvozo.livestore.models.SeriesModel;
import com.fenvozo.livestore.models.WordModels;
import com.google.gson.Gson;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.PlayerInstallClickListener;
import app.listeners.SeasonLoadListener;
import app.ui.list.EpisodeProgressAdapter;
import app.ui.list.SeasonAdapter;
import base.BaseActivity;
import kotlin.Unit;

public abstract class SeasonActivity extends BaseActivity {
    /**
     * Indexed by the "external_player" preference: index 0 holds an empty entry and means the
     * built-in player, while 1 and 2 name external apps. PLAYER_NAMES uses the same indexes for
     * the install prompt.
     */
    public static final String[] PLAYER_PACKAGES = {"", "org.videolan.vlc", "com.mxtech.videoplayer.ad"};
    public static final String[] PLAYER_NAMES = {"", "VLC", "MX Player"};
    public LocalStore preferenceHelper;
    public WordModels wordModel;
    public SeriesModel seriesModel;
    public String seriesName;
    public String seriesId;
    public String backdropUrl = "";
    public ImageView backdropImage;
    public List<Season> seasons = new ArrayList<>();
    public List<EpisodeModel> episodes = new ArrayList<>();
    public String seasonName = "";
    /**
     * Index into seasons, used for the season name and number sent to the player and for the
     * position record.
     */
    public int seasonPos;
    public int currentSeasonPos;
    /**
     * Episode index last focused or played.
     */
    public int episodePos;
    public SeasonAdapter seasonAdapter;
    public EpisodeProgressAdapter episodeAdapter;
    public VerticalGridView seasonGridView;
    public VerticalGridView episodeGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        preferenceHelper = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        seriesName = getIntent().getStringExtra("name");
        seriesId = getIntent().getStringExtra("series_id");
        // Looks the series up by display name and falls back to a new empty SeriesModel, so
        // seriesModel is never null after onCreate.
        seriesModel = PlaybackPositionStore.getInstance().realm.where(SeriesModel.class).c("name", seriesName).e();
        if (seriesModel == null) seriesModel = new SeriesModel();
        backdropImage = findViewById(R.id.image_backdrop);
        ((TextView) findViewById(R.id.txt_name)).setText(seriesName);
        ((TextView) findViewById(R.id.txt_category)).setText(getIntent().getStringExtra("category_name"));
        findViewById(R.id.btn_back).setOnClickListener(new ActionClickListener(this, 2));
        seasonAdapter = new SeasonAdapter(this, seasons, new SeasonLoadListener(this));
        seasonGridView = findViewById(R.id.season_list);
        seasonGridView.setAdapter(seasonAdapter);
        // This adapter reports both focus and clicks through onEpisode; seasonName is still empty
        // when it is built.
        episodeAdapter = new EpisodeProgressAdapter(this, episodes, seriesName, seasonName, this::onEpisode);
        episodeGridView = findViewById(R.id.episode_list);
        episodeGridView.setAdapter(episodeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every episode row each time the screen returns to the foreground, for example
        // after the player closes.
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * A click (clicked true) plays the episode, while a focus change only remembers the position.
     * Returns Unit.INSTANCE because the adapter takes a Kotlin-style function.
     */
    public Unit onEpisode(EpisodeModel episode, Integer position, Boolean clicked) {
        if (clicked) {
            playEpisode(position);
        } else {
            episodePos = position;
        }
        return Unit.INSTANCE;
    }

    public void playEpisode(int position) {
        episodePos = position;
        // With no seasons loaded, the season name is empty and the season number sent below
        // defaults to 1.
        String season = seasons.isEmpty() ? "" : seasons.get(seasonPos).getName();
        // The position is recorded before any player starts, so it is stored even if the chosen
        // external app turns out to be missing.
        PlaybackPositionStore.getInstance().updateSeries(seriesName, true, seasonPos, position, new SeasonLoadListener(this));
        // Any value outside 1 to PLAYER_PACKAGES.length - 1, including the default 0, falls
        // through to the built-in player. For example, 2 targets the second listed package.
        int choice = preferenceHelper.preferences.getInt("external_player", 0);
        if (choice > 0 && choice < PLAYER_PACKAGES.length) {
            // setPackage limits the VIEW intent to that one app. If the app is not installed,
            // startActivity throws ActivityNotFoundException instead of showing a chooser.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse(episodeUrl(preferenceHelper, episodes.get(position))), "video/*")
                    .setPackage(PLAYER_PACKAGES[choice]);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Offers to install the missing player; the message names it with
                // PLAYER_NAMES[choice].
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.series_install_player, PLAYER_NAMES[choice]))
                        .setPositiveButton(wordModel.getOk(), new PlayerInstallClickListener(this, choice, 1))
                        .setNegativeButton(wordModel.getCancel(), DismissDialogListener.dismissSeason)
                        .show();
            }
            return;
        }
        // AppConfig.isTv picks the TV or mobile player class, and both receive the same extras.
        Intent intent = new Intent(this, AppConfig.isTv(this) ? SeriesPlayerActivity.class : SeriesMobilePlayer.class);
        intent.putExtra("name", seriesName);
        intent.putExtra("season_name", season);
        intent.putExtra("season_pos", seasonPos);
        intent.putExtra("season_number", seasons.isEmpty() ? 1 : seasons.get(seasonPos).getSeason_number());
        intent.putExtra("episode_pos", position);
        // The whole episodes list goes along as JSON, which SeriesPlayerActivity reads back with
        // readEpisodes.
        intent.putExtra("episodes", new Gson().toJson(episodes));
        startActivity(intent);
    }

    /**
     * Builds server/series/user/password/id.extension. For example, server S, user u, password p,
     * id 42 and extension mkv give S/series/u/p/42.mkv. SeriesPlayerActivity uses the same
     * builder, so both player paths get the same address.
     */
    public static String episodeUrl(LocalStore store, EpisodeModel episode) {
        return store.getServerUrl() + "/series/" + store.getUsername() + "/" + store.getPassword() + "/"
                + episode.getId() + "." + episode.getContainer_extension();
    }
}
