/*
 * Touch handler, active only for kind 1, that gives a SeriesAdapter row pressed feedback. Down
 * switches to the focused background; cancel and up restore the normal one, and up also reports
 * the series to the listener with true. Other kinds return false.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.SeriesModel;
import com.wolfteuve.R;

public final class ItemTouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final int position;
    public final int kind;

    public ItemTouchListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, Object item, int position, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind != 1) return false;
        // Cancel is neither down nor up, so after restoring the background it returns false at the
        // up check.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            holder.itemView.setBackgroundResource(R.drawable.search_item_bg);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.itemView.setBackgroundResource(R.drawable.search_focused_bg);
            // Consuming down is what lets the later events of the gesture reach this listener.
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        holder.itemView.setBackgroundResource(R.drawable.search_item_bg);
        ((SeriesAdapter) owner).listener.invoke((SeriesModel) item, position, Boolean.TRUE);
        return false;
    }
}
