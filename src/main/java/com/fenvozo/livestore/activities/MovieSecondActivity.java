/*
 * Shows all movies of one category, chosen by the category_pos extra, in a grid with the default
 * order and no search. Item taps go through ItemCallback, which reuses MovieActivity's lock, PIN,
 * favourite and navigation helpers. A favourite change sets RESULT_OK with is_changed set to
 * movie, so the screen that opened this one can tell that favourites changed.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import app.listeners.DispatchListener;
import app.listeners.MoviePinCallback;
import app.ui.list.MovieGridAdapter;
import base.BaseActivity;
import io.realm.u0_2;

public class MovieSecondActivity extends BaseActivity {
    public static int REQUEST_CODE = 2;
    public LocalStore preferences;
    public WordModels wordModels;
    public CategoryModel category;
    public u0_2<MovieModel> movies;
    public TextView categoryTitle;
    public RecyclerView movieGrid;
    public MovieGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_second);
        preferences = new LocalStore(this);
        wordModels = AppConfig.getWordModels(this);
        int position = getIntent().getIntExtra("category_pos", 0);
        // An index past the end of the shared category list closes the activity before any view or
        // adapter is set up.
        if (position >= LTVApp.movieCategories.size()) {
            finish();
            return;
        }
        category = LTVApp.movieCategories.get(position);
        categoryTitle = findViewById(R.id.txt_category);
        movieGrid = findViewById(R.id.vod_grid);
        // Uses a fixed query with an empty search and sort mode 0.
        movies = PlaybackPositionStore.getInstance().getMoviesByCategory(category, "", preferences.isM3u(), 0);
        categoryTitle.setText(category.getName() + "(" + movies.size() + ")");
        adapter = new MovieGridAdapter(this, movies, true);
        adapter.listener = new ItemCallback();
        // Five columns on TV and three elsewhere.
        movieGrid.setLayoutManager(new GridLayoutManager(this, AppConfig.isTv(this) ? 5 : 3));
        movieGrid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, for example after a favourite changed on the info screen.
        // The adapter is null after the early finish.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public String getCategoryName(String categoryId) {
        for (CategoryModel model : LTVApp.movieCategories) {
            if (model.getId().equalsIgnoreCase(categoryId)) return model.getName();
        }
        return "UnNamed Category";
    }

    public final class ItemCallback implements MovieGridAdapter.MovieActionListener {
        public final MovieSecondActivity activity = MovieSecondActivity.this;

        @Override
        public void onFavoriteAdded(MovieModel movie, int position) {
            MovieActivity.setFavorite(movie, true, new DispatchListener(this, position, 3));
            // The result is set as soon as the change is requested, even when no stored row
            // matched.
            setResult(RESULT_OK, new Intent().putExtra("is_changed", "movie"));
        }

        @Override
        public void onFavoriteRemoved(MovieModel movie, int position) {
            MovieActivity.setFavorite(movie, false, new DispatchListener(this, position, 3));
            setResult(RESULT_OK, new Intent().putExtra("is_changed", "movie"));
        }

        @Override
        public void onMovieOpened(MovieModel movie, int position) {
            if (MovieActivity.isLocked(preferences, movie)) {
                // A locked movie needs the PIN first; this screen uses MoviePinCallback rather
                // than MovieInfoPinCallback.
                MovieActivity.askPin(activity, preferences, new MoviePinCallback(activity, position, movie));
            } else {
                startActivity(MovieActivity.infoIntent(activity, preferences, movie, getCategoryName(movie.getCategory_id())));
            }
        }

        @Override
        public void onMovieSelected(int position) {
        }
    }
}
