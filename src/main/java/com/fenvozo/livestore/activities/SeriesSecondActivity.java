package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.view.View;

public class SeriesSecondActivity extends SeriesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryList.setVisibility(View.GONE);
        seriesGrid.requestFocus();
    }
}
