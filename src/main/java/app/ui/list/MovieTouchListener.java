/*
 * Gives movie rows press feedback under touch: ACTION_DOWN sets the focused background and
 * consumes the event, ACTION_UP restores the normal background and calls the adapter's listener
 * with TRUE, and ACTION_CANCEL only restores the background.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;


import com.fenvozo.livestore.models.MovieModel;
import com.wolfteuve.R;

public final class MovieTouchListener implements View.OnTouchListener {

    public final MovieAdapter adapter;
    public final MovieAdapter.ViewHolder holder;
    public final MovieModel movie;
    public final int position;

    public MovieTouchListener(MovieAdapter movieAdapter, MovieAdapter.ViewHolder viewHolder, MovieModel movieModel, int position) {
        this.adapter = movieAdapter;
        this.holder = viewHolder;
        this.movie = movieModel;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            holder.itemView.setBackgroundResource(R.drawable.search_item_bg);
        }
        // Returning true for the down event is what lets later events of the same gesture,
        // including up, reach this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.itemView.setBackgroundResource(R.drawable.search_focused_bg);
            return true;
        }
        // Move, cancel and every other action besides up return false here.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        holder.itemView.setBackgroundResource(R.drawable.search_item_bg);
        // The third argument is TRUE here, where the focus handlers pass FALSE.
        adapter.listener.invoke(movie, position, Boolean.TRUE);
        return false;
    }
}
