/*
 * Click listener that moves the selection in one of two adapters: kind 1 targets LanguageAdapter,
 * and any other kind targets ColorPickerAdapter. Both paths save the previous index, set the new
 * one, redraw both rows and call onSelect with the position and true.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PositionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final int position;
    public final int kind;

    public PositionClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                LanguageAdapter adapter = (LanguageAdapter) owner;
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(position);
                // Clicking the row that is already selected redraws it twice and still reports it.
                adapter.onSelect.invoke(position, Boolean.TRUE);
                return;
            }
            default: {
                ColorPickerAdapter adapter = (ColorPickerAdapter) owner;
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(position);
                adapter.onSelect.invoke(position, Boolean.TRUE);
            }
        }
    }
}
