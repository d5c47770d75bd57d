/*
 * Highlights a settings row while focused and, on gaining focus, passes the item at its position
 * to the adapter's onSelect callback with FALSE.
 */
package app.ui.list;

import android.view.View;

import com.wolfteuve.R;

public final class SettingFocusListener implements View.OnFocusChangeListener {
    public final SettingsAdapter adapter;
    public final int position;
    public final SettingsAdapter.SettingHolder holder;

    public SettingFocusListener(SettingsAdapter adapter, int position, SettingsAdapter.SettingHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus swaps back to the transparent color, so only the focused row keeps the
        // highlight.
        holder.itemView.setBackgroundResource(hasFocus ? R.drawable.live_teim_focus_bg : R.color.trans_parent);
        if (hasFocus) {
            adapter.onSelect.invoke(adapter.items.get(position), position, Boolean.FALSE);
        }
    }
}
