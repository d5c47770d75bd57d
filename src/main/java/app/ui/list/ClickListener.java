/*
 * Handles clicks for several adapters in one class, switching on kind to decide how to cast the
 * owner and what to do with the stored position. Kind 0 toggles a check flag in
 * HideCategoryAdapter. Kinds 1 and 2 pass the entry at that position to a PlaylistAdapter or
 * SettingsAdapter callback with TRUE. Any other value works on the track-selection owner.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click listener shared by several adapters; {@code kind} selects the adapter it serves.
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;

    public ClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                HideCategoryAdapter adapter = (HideCategoryAdapter) owner;
                // The flag is flipped before notifyItemChanged and before the callback, so the
                // redrawn row and onToggle both see the new value; false becomes true, and
                // onToggle receives true.
                adapter.checked[position] = !adapter.checked[position];
                adapter.notifyItemChanged(position);
                adapter.onToggle.invoke(position, adapter.checked[position]);
                break;
            }

            case 1: {
                PlaylistAdapter adapter = (PlaylistAdapter) owner;
                adapter.onItemClick.invoke(adapter.urls.get(position), position, true);
                break;
            }

            case 2: {
                SettingsAdapter adapter = (SettingsAdapter) owner;
                adapter.onSelect.invoke(adapter.items.get(position), position, true);
                break;
            }

            // Every kind other than 0, 1 or 2 lands here, so the owner must be of this type or the
            // cast throws ClassCastException; the dismiss call runs whether or not the position
            // matched.
            default: {
                com.google.android.exoplayer2.ui.d.d_2 trackSelectionAdapter = (com.google.android.exoplayer2.ui.d.d_2) owner;
                if (position != trackSelectionAdapter.f) {
                    com.google.android.exoplayer2.ui.d.b(trackSelectionAdapter.this$0, trackSelectionAdapter.e[position]);
                }
                trackSelectionAdapter.this$0.u.dismiss();
                break;
            }
        }
    }
}
