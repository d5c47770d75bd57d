package app.ui.list;

import android.view.View;

import com.fenvozo.livestore.models.SeriesModel;

public final class SeriesLongClickListener implements View.OnLongClickListener {
    public final SeriesGridAdapter adapter;
    public final SeriesModel series;
    public final int position;

    public SeriesLongClickListener(SeriesGridAdapter adapter, SeriesModel series, int position) {
        this.adapter = adapter;
        this.series = series;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        SeriesGridAdapter adapter = this.adapter;
        SeriesModel series = this.series;
        int i = this.position;
        if (series.isIs_favorite()) {
            adapter.listener.onFavoriteRemoved(series, i);
        } else {
            adapter.listener.onFavoriteAdded(series, i);
        }
        return true;
    }
}
