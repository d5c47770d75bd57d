/*
 * Series browser variant that hides the category list and focuses the series grid on start, and
 * returns RESULT_OK with extra is_changed=series whenever a favorite is added or removed.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvozo.livestore.models.SeriesModel;

public class SeriesSecondActivity extends SeriesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryList.setVisibility(View.GONE);
        seriesGrid.requestFocus();
    }

    @Override
    public void onFavoriteAdded(SeriesModel series, int position) {
        super.onFavoriteAdded(series, position);
        // Add and remove set the same result; a later call just replaces the earlier one.
        setResult(RESULT_OK, new Intent().putExtra("is_changed", "series"));
    }

    @Override
    public void onFavoriteRemoved(SeriesModel series, int position) {
        super.onFavoriteRemoved(series, position);
        setResult(RESULT_OK, new Intent().putExtra("is_changed", "series"));
    }
}
