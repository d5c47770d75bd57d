/*
 * Records the currently selected child view of a Leanback grid in a shared one-element array
 * without changing any view's selected state; a null holder empties the slot.
 */
package app.tvui;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

public class ColorGridFocusListener extends OnChildViewHolderSelectedListener {
    public final View[] selected;

    public ColorGridFocusListener(View[] selected) {
        this.selected = selected;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        selected[0] = child == null ? null : child.itemView;
    }
}
