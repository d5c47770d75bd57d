/*
 * Click listener that, for kind 1, flips a ChannelAdapter's selected flag at this position,
 * redraws that row and reports the channel with its new state; other kinds do nothing.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.EPGChannel;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final int position;
    public final Object item;
    public final int kind;

    public ItemSelectClickListener(RecyclerView.Adapter owner, int position, Object item, int kind) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ChannelAdapter adapter = (ChannelAdapter) owner;
                // Example: a false flag becomes true, and the callback receives true because it
                // reads the array after the flip.
                adapter.selected[position] = !adapter.selected[position];
                adapter.notifyItemChanged(position);
                adapter.onItemClick.invoke((EPGChannel) item, position, adapter.selected[position]);
                return;
            }
        }
    }
}
