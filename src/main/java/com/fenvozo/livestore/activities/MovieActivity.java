/*
 * Shows the movie catalogue as a category list beside a movie grid. The grid holds movies from
 * PlaybackPositionStore for the category at categoryPosition, filtered by the search text and
 * ordered by sortMode. Typing in the search box and pressing the sort button both go through
 * reload, which runs the query again and hands the result to the existing adapter. The static
 * helpers isLocked, infoIntent, setFavorite and askPin hold the parental-lock, navigation and
 * favourite logic, and MovieCreditActivity, MovieInfoActivity and MovieSecondActivity call them
 * too. Item taps arrive through ItemCallback, which either opens MovieInfoActivity directly or
 * asks for the parental PIN first.
 */
package com.fenvozo.livestore.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.listeners.DispatchListener;
import app.listeners.MovieInfoPinCallback;
import app.listeners.MultiListener;
import app.tvui.LockDialog;
import app.ui.CallbackDispatcher;
import app.ui.list.CategoryAdapter;
import app.ui.list.MovieGridAdapter;
import base.BaseActivity;
import io.realm.Realm;
import io.realm.u0_2;
import network.SubtitleRequester;

public class MovieActivity extends BaseActivity {
    /**
     * categoryPosition indexes categories and picks whose movies are queried. sortMode is passed
     * to the store query and cycles through 0, 1 and 2.
     */
    public int lastCategoryPosition, categoryPosition, sortMode;
    public LocalStore prefs;
    public WordModels wordModel;
    public List<CategoryModel> categories = new ArrayList<>();
    /**
     * Holds the current query result, which each reload replaces and passes to
     * movieAdapter.updateData.
     */
    public u0_2<MovieModel> movies;
    public EditText searchEdit;
    public TextView categoryTitle;
    public RecyclerView categoryList;
    public CategoryAdapter categoryAdapter;
    public VerticalGridView movieGrid;
    public MovieGridAdapter movieAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        prefs = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        ApiConfig.saveHiddenVodCategories(prefs.getInvisibleVodCategories(), this);
        categories = LTVApp.movieCategories;
        searchEdit = findViewById(R.id.et_search);
        categoryTitle = findViewById(R.id.txt_category);
        categoryList = findViewById(R.id.category_list);
        movieGrid = findViewById(R.id.vod_grid);
        searchEdit.setHint(wordModel.getSearch());
        // This check runs after the view lookups but before any adapter is built, so with no
        // categories the activity closes and movieAdapter stays null.
        if (categories.isEmpty()) {
            finish();
            return;
        }
        categoryAdapter = new CategoryAdapter(this, categories, categoryPosition, false, prefs.isM3u(), true, new CallbackDispatcher(this, 4));
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        // The layout choice is stored under is_grid and defaults to grid. True gives 5 columns and
        // false a single-column list.
        boolean grid = prefs.preferences.getBoolean("is_grid", true);
        // The first load uses an empty search string; later loads go through reload with the
        // search box text.
        movies = PlaybackPositionStore.getInstance().getMoviesByCategory(categories.get(categoryPosition), "", prefs.isM3u(), sortMode);
        movieAdapter = new MovieGridAdapter(this, movies, grid);
        movieAdapter.listener = new ItemCallback();
        movieGrid.setNumColumns(grid ? 5 : 1);
        movieGrid.setAdapter(movieAdapter);
        categoryTitle.setText(categories.get(categoryPosition).getName() + "(" + movies.size() + ")");
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit runs the full query again, so the grid and the count in the title follow
            // the search text as it is typed.
            public void afterTextChanged(Editable s) {
                reload();
            }
        });
        findViewById(R.id.btn_sort).setOnClickListener(view -> {
            // Cycles the order: 0 goes to 1, 1 to 2, and 2 back to 0.
            sortMode = (sortMode + 1) % 3;
            reload();
        });
        // Logs in to the subtitle service only when a subtitle username is configured.
        if (!ApiConfig.subtitleUsername.isEmpty()) {
            SubtitleRequester requester = new SubtitleRequester(this);
            requester.callback = new MultiListener(this, 6);
            requester.login(ApiConfig.subtitleUrl + "login", ApiConfig.apiKey.trim(), ApiConfig.subtitleUsername, ApiConfig.subtitlePassword);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, for example after favourites changed on another screen. The
        // null check covers the early finish in onCreate.
        if (movieAdapter != null) movieAdapter.notifyDataSetChanged();
    }

    public void reload() {
        // Reads the category position, the search text, the M3u flag and sortMode each time, so
        // all four must be set before calling.
        movies = PlaybackPositionStore.getInstance().getMoviesByCategory(categories.get(categoryPosition), searchEdit.getText().toString(), prefs.isM3u(), sortMode);
        categoryTitle.setText(categories.get(categoryPosition).getName() + "(" + movies.size() + ")");
        movieAdapter.updateData(movies);
    }

    /**
     * Searches the shared category list by case-insensitive id and falls back to "UnNamed
     * Category" when no id matches.
     */
    public String getCategoryName(String categoryId) {
        for (CategoryModel category : LTVApp.movieCategories) {
            if (category.getId().equalsIgnoreCase(categoryId)) return category.getName();
        }
        return "UnNamed Category";
    }

    /**
     * The lock applies only while parent control is on. In M3u mode the category name decides:
     * "Adult Films" lowercases to "adult films", contains "adult" and is locked, while a null name
     * becomes "null" and matches nothing. Otherwise the category id must be in
     * ApiConfig.adultMovieCategoryIds.
     */
    public static boolean isLocked(LocalStore store, MovieModel movie) {
        if (!store.isParentControlEnabled()) return false;
        if (store.isM3u()) {
            String name = String.valueOf(movie.getCategory_name()).toLowerCase();
            return name.contains("xxx") || name.contains("porn") || name.contains("adult");
        }
        return ApiConfig.adultMovieCategoryIds.contains(movie.getCategory_id());
    }

    public static Intent infoIntent(Context context, LocalStore store, MovieModel movie, String categoryName) {
        Intent intent = new Intent(context, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        // In M3u mode the movie carries its own category name; otherwise the name the caller
        // looked up is used.
        intent.putExtra("category_name", store.isM3u() ? movie.getCategory_name() : categoryName);
        return intent;
    }

    /**
     * Sets the favourite flag, inside a Realm transaction, on the stored movie looked up by the
     * same name, and skips a missing row. onDone may be null; when present it runs after the
     * transaction call returns.
     */
    public static void setFavorite(MovieModel movie, boolean favorite, Realm.Transaction.OnSuccess onDone) {
        String name = movie.getName();
        PlaybackPositionStore.getInstance().realm.M((Realm.Transaction) realm -> {
            MovieModel stored = realm.where(MovieModel.class).c("name", name).e();
            if (stored != null) stored.setIs_favorite(favorite);
        });
        if (onDone != null) onDone.onSuccess();
    }

    public static void askPin(AppCompatActivity activity, LocalStore store, LockDialog.PinCallback callback) {
        // Returns when a dialog tagged fragment_lock is already showing, so repeated taps do not
        // stack PIN dialogs.
        if (activity.getSupportFragmentManager().findFragmentByTag("fragment_lock") != null) return;
        LockDialog dialog = LockDialog.newInstance(store.getParentPassword());
        dialog.listener = callback;
        dialog.show(activity.getSupportFragmentManager(), "fragment_lock");
    }

    public final class ItemCallback implements MovieGridAdapter.MovieActionListener {
        public final MovieActivity activity = MovieActivity.this;

        @Override
        public void onFavoriteAdded(MovieModel movie, int position) {
            setFavorite(movie, true, new DispatchListener(this, position, 2));
        }

        @Override
        public void onFavoriteRemoved(MovieModel movie, int position) {
            setFavorite(movie, false, new DispatchListener(this, position, 2));
        }

        @Override
        public void onMovieOpened(MovieModel movie, int position) {
            // A locked movie opens only through the PIN dialog, and MovieInfoPinCallback receives
            // its position and the movie.
            if (isLocked(prefs, movie)) {
                askPin(activity, prefs, new MovieInfoPinCallback(activity, position, movie));
            } else {
                startActivity(infoIntent(activity, prefs, movie, getCategoryName(movie.getCategory_id())));
            }
        }

        @Override
        public void onMovieSelected(int position) {
        }
    }
}
