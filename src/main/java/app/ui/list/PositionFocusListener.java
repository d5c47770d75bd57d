/*
 * Reports a row's stored position to its playlist adapter's item callback, with a null item and
 * FALSE, when the row gains focus.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PositionFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public PositionFocusListener(RecyclerView.Adapter owner, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only kind 1 on gaining focus reacts, and the owner must then be a PlaylistAdapter or the
        // cast throws.
        if (kind == 1 && hasFocus) {
            ((PlaylistAdapter) owner).onItemClick.invoke(null, position, Boolean.FALSE);
        }
    }
}
