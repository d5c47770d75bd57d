/*
 * Click listener that, for kind 7, moves a SeriesGridAdapter's selection to the clicked position,
 * redraws the old and new rows and reports the series as opened; other kinds do nothing.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.SeriesModel;

public final class ModelClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final int position;
    public final Object model;
    public final int kind;

    public ModelClickListener(RecyclerView.Adapter owner, int position, Object model, int kind) {
        this.owner = owner;
        this.position = position;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            SeriesGridAdapter adapter = (SeriesGridAdapter) owner;
            int old = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // A negative old index means there was no prior selection, so only the new row is
            // redrawn.
            if (old >= 0) adapter.notifyItemChanged(old);
            adapter.notifyItemChanged(position);
            adapter.listener.onSeriesOpened((SeriesModel) model);
        }
    }
}
