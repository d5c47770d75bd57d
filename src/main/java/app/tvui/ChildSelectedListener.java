/*
 * Leanback selection listener that keeps the latest selected item view marked: it clears the
 * previous view's selected state, then marks the new one and stores it in a shared one-slot array.
 */
package app.tvui;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

public class ChildSelectedListener extends OnChildViewHolderSelectedListener {
    /**
     * One-element array, so the owner can read which view is currently selected.
     */
    public final View[] selected;

    public ChildSelectedListener(View[] selected) {
        this.selected = selected;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        if (selected[0] != null) selected[0].setSelected(false);
        // A null holder leaves the slot empty, with nothing marked.
        selected[0] = child == null ? null : child.itemView;
        if (selected[0] != null) selected[0].setSelected(true);
    }
}
