/*
 * Long-press handler that, for kind 2, reports a movie's favourite toggle through the
 * MovieGridAdapter listener: a current favourite is reported as removed, otherwise as added. The
 * model's flag is not changed here. Other kinds return false, so normal long-press handling
 * continues.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.MovieModel;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.Adapter owner;
    public final Object item;
    public final int position;
    public final int kind;

    public ItemLongClickListener(RecyclerView.Adapter owner, Object item, int position, int kind) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind != 2) return false;
        MovieGridAdapter adapter = (MovieGridAdapter) owner;
        MovieModel movie = (MovieModel) item;
        if (movie.isIs_favorite()) {
            adapter.listener.onFavoriteRemoved(movie, position);
        } else {
            adapter.listener.onFavoriteAdded(movie, position);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
