/*
 * Click listener that, for kind 4, moves a MovieGridAdapter's selection to this position, redraws
 * the old and new rows and reports the movie as opened; other kinds do nothing.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.MovieModel;

public final class EntryClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final int position;
    public final Object item;
    public final int kind;

    public EntryClickListener(RecyclerView.Adapter owner, int position, Object item, int kind) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            MovieGridAdapter adapter = (MovieGridAdapter) owner;
            int previous = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // A negative previous index means nothing was selected, so there is no old row to
            // redraw; e.g. moving from -1 to 3 redraws only row 3.
            if (previous >= 0) adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(position);
            adapter.listener.onMovieOpened((MovieModel) item, position);
        }
    }
}
