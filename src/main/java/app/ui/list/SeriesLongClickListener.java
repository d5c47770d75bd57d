/*
 * Toggles a series' favourite state on a long press by reporting to the adapter's listener. It
 * calls onFavoriteRemoved if the series is already a favourite and onFavoriteAdded otherwise,
 * leaving the actual change to that listener.
 */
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
        if (series.isIs_favorite()) {
            adapter.listener.onFavoriteRemoved(series, position);
        } else {
            adapter.listener.onFavoriteAdded(series, position);
        }
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
