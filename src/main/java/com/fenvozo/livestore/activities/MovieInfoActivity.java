/*
 * Shows the detail page of one movie named by the name and stream_id extras, and starts its
 * playback. onCreate fills in what is known locally, then asks the server for VOD info using the
 * stored server URL and credentials; MovieInfoCallback receives the answer. showMovieInfo fills
 * the page from server data and showDefaultInfo from the stored movie, and both end in loadTmdb.
 * loadTmdb fetches cast and videos from TMDB and reveals the trailer button once a YouTube video
 * is found. Play builds the stream URL from the server, credentials, stream id and extension, then
 * opens either an external player or the app's own player.
 */
package com.fenvozo.livestore.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CastModel;
import com.fenvozo.livestore.models.MovieInfoResponse;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.TMDBVideoResponse;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

import app.api.ApiConfig;
import app.images.ImageLoader;
import app.listeners.DialogCancelListener;
import app.listeners.MovieCastCallback;
import app.listeners.MultiListener;
import app.listeners.PlayerInstallDialogListener;
import app.network.ApiService;
import app.network.ApiServiceFactory;
import app.ui.CallbackDispatcher;
import app.ui.list.CastAdapter;
import base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieInfoActivity extends BaseActivity {
    public static int REQUEST_CODE = 3;
    /**
     * PLAYER_PACKAGES and PLAYER_NAMES share indices with the external_player setting: 0 means no
     * external player, and 1 and 2 name an app to hand the stream to.
     */
    public static final String[] PLAYER_PACKAGES = {"", "org.videolan.vlc", "com.mxtech.videoplayer.ad"};
    public static final String[] PLAYER_NAMES = {"", "VLC", "MX Player"};
    public LocalStore preferenceHelper;
    public WordModels wordModel;
    /**
     * The stored movie with this name, or null when the store has none; null disables favourite
     * toggling and the store update in playMovie.
     */
    public MovieModel movie;
    public MovieInfoResponse movieInfo;
    /**
     * extension starts as mp4 and is replaced by a container extension from the server or the
     * stored movie. tmdbId stays empty until loadTmdb accepts an id.
     */
    public String name, streamId, extension = "mp4", tmdbId = "", trailerKey;
    public ImageView posterImage;
    public TextView nameText, categoryText, ratingText, genreText, directorText, releaseText, durationText, plotText;
    public Button playButton, trailerButton, favoriteButton;
    public RecyclerView castList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_info);
        preferenceHelper = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        name = getIntent().getStringExtra("name");
        streamId = getIntent().getStringExtra("stream_id");
        movie = PlaybackPositionStore.getInstance().realm.where(MovieModel.class).c("name", name).e();
        posterImage = findViewById(R.id.image_poster);
        nameText = findViewById(R.id.txt_name);
        categoryText = findViewById(R.id.txt_category);
        ratingText = findViewById(R.id.txt_rating);
        genreText = findViewById(R.id.txt_genre);
        directorText = findViewById(R.id.txt_director);
        releaseText = findViewById(R.id.txt_release);
        durationText = findViewById(R.id.txt_duration);
        plotText = findViewById(R.id.txt_plot);
        playButton = findViewById(R.id.btn_play);
        trailerButton = findViewById(R.id.btn_trailer);
        favoriteButton = findViewById(R.id.btn_favorite);
        castList = findViewById(R.id.cast_list);
        castList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        String categoryName = getIntent().getStringExtra("category_name");
        categoryText.setText(categoryName == null ? "" : categoryName);
        nameText.setText(name);
        favoriteButton.setText(wordModel.getFavorite());
        // Syncs the favourite button with the stored flag before any network data arrives.
        showFavorite();
        playButton.setOnClickListener(view -> playMovie());
        favoriteButton.setOnClickListener(view -> toggleFavorite());
        trailerButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + trailerKey))));
        // Stays hidden until loadTmdb finds a YouTube video, which sets trailerKey before showing
        // the button.
        trailerButton.setVisibility(View.GONE);
        playButton.requestFocus();
        ApiServiceFactory.create(preferenceHelper.getServerUrl()).getVodInfo(preferenceHelper.getUsername(), preferenceHelper.getPassword(), streamId)
                .enqueue(new app.listeners.MovieInfoCallback(this));
    }

    public static void showMovieInfo(MovieInfoActivity activity) {
        // The caller must have set movieInfo and its info block. A missing name or rating falls
        // back to the intent name or "N/A".
        MovieInfoResponse.InfoModel info = activity.movieInfo.info;
        activity.nameText.setText(info.name == null ? activity.name : info.name);
        activity.ratingText.setText(info.rating == null ? "N/A" : info.rating);
        activity.genreText.setText(info.genre);
        activity.directorText.setText(info.director);
        activity.releaseText.setText(info.releasedate);
        activity.durationText.setText(info.duration);
        activity.plotText.setText(info.plot);
        ImageLoader.loadImage(activity, activity.posterImage, info.movie_image, null);
        // Keeps the default or earlier extension when the server sends no movie_data or no
        // container_extension.
        if (activity.movieInfo.movie_data != null && activity.movieInfo.movie_data.container_extension != null) {
            activity.extension = activity.movieInfo.movie_data.container_extension;
        }
        activity.loadTmdb(info.tmdb_id);
    }

    public void showDefaultInfo() {
        // Fills the page from the stored movie instead; does nothing when the name matched no
        // stored row.
        if (movie == null) return;
        ratingText.setText(movie.getRating() == null ? "N/A" : movie.getRating());
        ImageLoader.loadImage(this, posterImage, movie.getStream_icon(), null);
        if (movie.getContainer_extension() != null) extension = movie.getContainer_extension();
        loadTmdb(movie.getTmdb_id());
    }

    public void loadTmdb(String id) {
        // Null, empty and "0" all mean no TMDB id, so no TMDB calls are made and tmdbId keeps its
        // previous value.
        if (id == null || id.isEmpty() || id.equals("0")) return;
        tmdbId = id;
        ApiService tmdb = ApiServiceFactory.create(ApiConfig.tmdbUrl);
        String key = "?api_key=" + ApiConfig.tmdbApiKey;
        tmdb.fetchCast(ApiConfig.tmdbUrl + "movie/" + id + "/credits" + key).enqueue(new MovieCastCallback(this));
        // Cast and videos are two independent requests, and either may finish first.
        tmdb.fetchTmdbVideos(ApiConfig.tmdbUrl + "movie/" + id + "/videos" + key).enqueue(new Callback<TMDBVideoResponse>() {
            @Override
            public void onResponse(Call<TMDBVideoResponse> call, Response<TMDBVideoResponse> response) {
                if (response.body() == null || response.body().results == null) return;
                for (TMDBVideoResponse.VideoModel video : response.body().results) {
                    // Takes the first YouTube entry and stops. A response with no YouTube video,
                    // or a failed request, leaves the button hidden.
                    if ("YouTube".equalsIgnoreCase(video.site)) {
                        trailerKey = video.key;
                        trailerButton.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<TMDBVideoResponse> call, Throwable t) {
            }
        });
    }

    public static void showCast(MovieInfoActivity activity, List<CastModel> cast) {
        activity.castList.setAdapter(new CastAdapter(activity, cast, new CallbackDispatcher(activity, 5)));
    }

    public void showFavorite() {
        // Copies the store's current favourite list into preferences before reading the flag, so
        // both agree after a toggle.
        preferenceHelper.setFavoriteMovies(PlaybackPositionStore.getInstance().getFavoriteMovies());
        favoriteButton.setSelected(movie != null && movie.isIs_favorite());
    }

    public void toggleFavorite() {
        if (movie == null) return;
        // Flips the stored flag. showFavorite fits the Realm OnSuccess callback, so it refreshes
        // the button afterwards.
        MovieActivity.setFavorite(movie, !movie.isIs_favorite(), this::showFavorite);
    }

    public String streamUrl() {
        // For example, stream id 42 with extension mkv ends the path in
        // /movie/<user>/<password>/42.mkv.
        return preferenceHelper.getServerUrl() + "/movie/" + preferenceHelper.getUsername() + "/" + preferenceHelper.getPassword() + "/" + streamId + "." + extension;
    }

    public void playMovie() {
        String url = streamUrl();
        if (movie != null) {
            // Records the movie in the store with its stored time and progress before playback
            // leaves this screen.
            PlaybackPositionStore.getInstance().updateMovie(name, tmdbId, true, movie.getTime(), movie.getPro(), new MultiListener(this, 7));
        }
        // external_player 0, or any value outside 1..2, uses the built-in player; 1 or 2 picks the
        // package at that index.
        int choice = preferenceHelper.preferences.getInt("external_player", 0);
        if (choice > 0 && choice < PLAYER_PACKAGES.length) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*").setPackage(PLAYER_PACKAGES[choice]));
            } catch (ActivityNotFoundException e) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.movies_install_player, PLAYER_NAMES[choice]))
                        .setPositiveButton(wordModel.getOk(), new PlayerInstallDialogListener(this, choice, 0))
                        .setNegativeButton(wordModel.getCancel(), DialogCancelListener.MOVIE_INFO_CANCEL)
                        .show();
            }
            // Returns in both cases, so the built-in player does not also start.
            return;
        }
        // TV devices get MoviePlayerActivity and others MovieMobilePlayer; both receive the name,
        // URL and TMDB id.
        Intent intent = new Intent(this, AppConfig.isTv(this) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        intent.putExtra("tmdb_id", tmdbId);
        startActivity(intent);
    }
}
