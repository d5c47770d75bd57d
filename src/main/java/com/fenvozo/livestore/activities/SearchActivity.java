/*
 * Shows a search box over three horizontal rows of channels, movies and series. Every edit to the
 * box runs a query through the shared PlaybackPositionStore against an all-categories placeholder.
 * Each adapter is then handed a fresh list and redrawn, and a blank or whitespace-only query
 * clears all three rows. Each adapter gets its own click listener object, built with this activity
 * and a distinct number.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;

import app.listeners.ActionClickListener;
import app.listeners.ActivityResultRouter;
import app.listeners.MultiListener;
import app.ui.CallbackDispatcher;
import app.ui.list.MovieAdapter;
import app.ui.list.SearchChannelAdapter;
import app.ui.list.SeriesAdapter;
import base.BaseActivity;

public class SearchActivity extends BaseActivity implements TextWatcher {
    public LocalStore preferenceHelper;
    public WordModels wordModels;
    /**
     * Read from the "is_for_result" extra and false when the caller leaves it out.
     */
    public boolean isForResult;
    public EditText searchEdit;
    public SearchChannelAdapter channelAdapter;
    public MovieAdapter movieAdapter;
    public SeriesAdapter seriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        preferenceHelper = new LocalStore(this);
        wordModels = AppConfig.getWordModels(this);
        isForResult = getIntent().getBooleanExtra("is_for_result", false);
        findViewById(R.id.btn_back).setOnClickListener(new ActionClickListener(this, 1));
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint(wordModels.getSearch());
        searchEdit.addTextChangedListener(this);
        // All three rows start empty, so results appear only once the user types.
        channelAdapter = new SearchChannelAdapter(this, new ArrayList<>(), new ActivityResultRouter(this, 6));
        movieAdapter = new MovieAdapter(this, new ArrayList<>(), new CallbackDispatcher(this, 7));
        seriesAdapter = new SeriesAdapter(this, new ArrayList<>(), new MultiListener(this, 8));
        showRow(R.id.channel_list, channelAdapter);
        showRow(R.id.movie_list, movieAdapter);
        showRow(R.id.series_list, seriesAdapter);
        // Focus goes to the search box so typing can begin without first selecting it.
        searchEdit.requestFocus();
    }

    /**
     * Sets up one result row. Each row gets its own horizontal, non-reversed LinearLayoutManager,
     * because a layout manager can be attached to only one RecyclerView.
     */
    private void showRow(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Channels, movies and series whose name contains the query, in all categories; nothing for an empty query. */
    public void search(String query) {
        PlaybackPositionStore store = PlaybackPositionStore.getInstance();
        // Placeholder category with id "all_id" and an empty name. The store queries take it as
        // the all-categories selector.
        CategoryModel all = new CategoryModel("all_id", "");
        boolean m3u = preferenceHelper.isM3u();
        // Trimming is used both for the emptiness test and for the text sent to the store. For
        // example, " foo " searches for "foo", and "   " clears the rows without querying the
        // store.
        boolean empty = query.trim().isEmpty();
        // Each adapter's list field is replaced rather than filled in place, so the
        // notifyDataSetChanged calls below are what make the rows redraw.
        channelAdapter.items = empty ? new ArrayList<>() : store.getChannels(all, query.trim(), m3u, 0);
        movieAdapter.movies = empty ? new ArrayList<>() : store.getMoviesByCategory(all, query.trim(), m3u, 0);
        seriesAdapter.items = empty ? new ArrayList<>() : store.getSeries(all, query.trim(), m3u, 0);
        channelAdapter.notifyDataSetChanged();
        movieAdapter.notifyDataSetChanged();
        seriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Runs on every edit, deletions included, so emptying the box empties all three rows.
        search(text.toString());
    }
}
