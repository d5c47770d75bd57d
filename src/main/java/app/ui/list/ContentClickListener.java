/*
 * Click handler shared by several adapters. It forwards a click to the owner adapter's listener
 * with the item, its position and TRUE. The kind picks the casts: 2 for season episodes, 3 for
 * episode progress, 5 for series, 6 for categories. Any other kind does nothing, and a mismatched
 * owner or item throws ClassCastException.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.SeriesModel;

public final class ContentClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final Object item;
    public final int position;
    public final int kind;

    public ContentClickListener(RecyclerView.Adapter owner, Object item, int position, int kind) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    /**
     * Same as the other constructor with position and item swapped, so callers may pass either
     * order.
     */
    public ContentClickListener(RecyclerView.Adapter owner, int position, Object item, int kind) {
        this(owner, item, position, kind);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((SeasonEpisodeAdapter) owner).listener.invoke((EpisodeModel) item, position, Boolean.TRUE);
                return;
            case 3:
                ((EpisodeProgressAdapter) owner).listener.invoke((EpisodeModel) item, position, Boolean.TRUE);
                return;
            case 5:
                ((SeriesAdapter) owner).listener.invoke((SeriesModel) item, position, Boolean.TRUE);
                return;
            case 6:
                ((CategoryAdapter) owner).listener.invoke((CategoryModel) item, position, Boolean.TRUE);
                return;
        }
    }
}
