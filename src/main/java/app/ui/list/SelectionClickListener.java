/*
 * Handles clicks for three adapters chosen by kind: 0 for OptionAdapter, 1 for PlaylistAdapter and
 * any other value for SeasonAdapter. An option click updates and redraws the selection before
 * reporting it. A playlist click reports only the position. A season click lets the adapter set
 * the selection and then passes on the season at that position.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;

    public SelectionClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                OptionAdapter adapter = (OptionAdapter) owner;
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.onSelect.invoke(position, Boolean.TRUE);
                return;
            }
            case 1: {
                PlaylistAdapter adapter = (PlaylistAdapter) owner;
                // The item argument is null, so receivers get only the position.
                adapter.onItemClick.invoke(null, position, Boolean.TRUE);
                return;
            }
            default: {
                SeasonAdapter adapter = (SeasonAdapter) owner;
                // The selection is set before the callback, so the listener sees the season
                // already marked.
                adapter.setSelectedPosition(position);
                adapter.listener.invoke(adapter.seasons.get(position), position, Boolean.TRUE);
            }
        }
    }
}
