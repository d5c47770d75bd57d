/*
 * Browses series one category at a time in a five-column grid, with a category list beside it and
 * a search box that filters within the selected category. Categories come from
 * LTVApp.seriesCategories. Every load goes through PlaybackPositionStore.getSeries with the
 * category, the search text, the M3U flag and the stored sort type, and it also writes the result
 * count into the title. Opening a series starts SeriesInfoActivity, while the favorite callbacks
 * write the flag through the store's realm and redraw only the affected cell. A subtitle-service
 * login is also started when the screen is created.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.listeners.ActivityResultRouter;
import app.listeners.FavoriteSeriesSetter;
import app.listeners.MultiListener;
import app.ui.list.CategoryAdapter;
import app.ui.list.SeriesGridAdapter;
import base.BaseActivity;
import io.realm.u0_2;
import network.SubtitleRequester;

public class SeriesActivity extends BaseActivity implements SeriesGridAdapter.SeriesActionListener, TextWatcher {
    public LocalStore preferenceHelper;
    public WordModels wordModel;
    public List<CategoryModel> categories = new ArrayList<>();
    public int categoryPos;
    public int focusedCategoryPos;
    public int focusedSeriesPos;
    /**
     * Sort order read once from preferences and passed to every series query.
     */
    public int sortType;
    public EditText searchView;
    public TextView titleText;
    public RecyclerView categoryList;
    public CategoryAdapter categoryAdapter;
    /**
     * Result of the latest loadSeries call; stays null while there are no categories.
     */
    public u0_2<SeriesModel> seriesList;
    public SeriesGridAdapter seriesAdapter;
    public VerticalGridView seriesGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        preferenceHelper = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        sortType = preferenceHelper.getSortType();
        categories = LTVApp.seriesCategories;
        // Clamps the requested index into the list. With 3 categories, an extra of 7 gives min(7,
        // 2) = 2. With none, min gives -1 and max lifts it to 0, and loadSeries then returns
        // early.
        categoryPos = Math.max(0, Math.min(getIntent().getIntExtra("category_pos", 0), categories.size() - 1));
        searchView = findViewById(R.id.search_view);
        searchView.setHint(wordModel.getSearch());
        // The watcher is attached before seriesAdapter exists, which is why afterTextChanged
        // returns early while the adapter is null.
        searchView.addTextChangedListener(this);
        // titleText must be found before the first loadSeries call below, since loadSeries writes
        // the count into it.
        titleText = findViewById(R.id.txt_title);
        categoryList = findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(this, categories, categoryPos, false, preferenceHelper.isM3u(), false,
                new MultiListener(this, 9));
        categoryList.setAdapter(categoryAdapter);
        seriesGrid = findViewById(R.id.series_grid);
        seriesGrid.setNumColumns(5);
        // The first load uses an empty search, so the whole category is shown.
        seriesAdapter = new SeriesGridAdapter(this, loadSeries(""), true);
        seriesAdapter.listener = this;
        seriesGrid.setAdapter(seriesAdapter);
        SubtitleRequester requester = new SubtitleRequester(this);
        requester.callback = new ActivityResultRouter(this, 7);
        // The API key is trimmed before sending, and the login result comes back through the
        // ActivityResultRouter callback.
        requester.login(ApiConfig.subtitleUrl + "login", ApiConfig.apiKey.trim(), ApiConfig.subtitleUsername, ApiConfig.subtitlePassword);
    }

    public u0_2<SeriesModel> loadSeries(String search) {
        // With an empty category list this returns null without touching titleText.
        if (categories.isEmpty()) return null;
        CategoryModel category = categories.get(categoryPos);
        seriesList = PlaybackPositionStore.getInstance().getSeries(category, search, preferenceHelper.isM3u(), sortType);
        // The title is the category name followed by the count, for example Drama(12).
        titleText.setText(category.getName() + "(" + seriesList.size() + ")");
        return seriesList;
    }

    @Override
    public void onSeriesOpened(SeriesModel series) {
        Intent intent = new Intent(this, SeriesInfoActivity.class);
        intent.putExtra("name", series.getName());
        intent.putExtra("series_id", series.getSeries_id());
        // Sends the selected category's name, which SeasonActivity shows under the series name.
        intent.putExtra("category_name", categories.get(categoryPos).getName());
        startActivity(intent);
    }

    @Override
    public void onFavoriteAdded(SeriesModel series, int position) {
        // Sets the favorite flag by series name, then rebinds only the cell at that position.
        PlaybackPositionStore.getInstance().realm.M(new FavoriteSeriesSetter(series.getName(), true));
        seriesAdapter.notifyItemChanged(position);
    }

    @Override
    public void onFavoriteRemoved(SeriesModel series, int position) {
        PlaybackPositionStore.getInstance().realm.M(new FavoriteSeriesSetter(series.getName(), false));
        seriesAdapter.notifyItemChanged(position);
    }

    @Override
    public void onSeriesSelected(int position) {
        focusedSeriesPos = position;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (seriesAdapter == null) return;
        // The search text is trimmed and filters only the selected category. Selection returns to
        // the first cell because the old position may no longer exist in the new results.
        seriesAdapter.updateData(loadSeries(text.toString().trim()));
        seriesGrid.setSelectedPosition(0);
    }
}
