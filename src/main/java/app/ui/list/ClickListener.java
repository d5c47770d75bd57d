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
                int itemPosition = position;
                adapter.checked[itemPosition] = !adapter.checked[itemPosition];
                adapter.notifyItemChanged(itemPosition);
                adapter.onToggle.invoke(itemPosition, adapter.checked[itemPosition]);
                break;
            }

            case 1: {
                PlaylistAdapter adapter = (PlaylistAdapter) owner;
                int itemPosition = position;
                adapter.onItemClick.invoke(adapter.urls.get(itemPosition), itemPosition, true);
                break;
            }

            case 2: {
                SettingsAdapter adapter = (SettingsAdapter) owner;
                int itemPosition = position;
                adapter.onSelect.invoke(adapter.items.get(itemPosition), itemPosition, true);
                break;
            }

            default: {
                com.google.android.exoplayer2.ui.d.d_2 trackSelectionAdapter = (com.google.android.exoplayer2.ui.d.d_2) owner;
                int itemPosition = position;
                if (itemPosition != trackSelectionAdapter.f) {
                    com.google.android.exoplayer2.ui.d.b(trackSelectionAdapter.this$0, trackSelectionAdapter.e[itemPosition]);
                }
                trackSelectionAdapter.this$0.u.dismiss();
                break;
            }
        }
    }
}
