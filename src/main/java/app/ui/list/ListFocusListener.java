/*
 * Highlights focused rows for two adapters, chosen by the kind code: 0 for LanguageAdapter rows
 * and any other value for ColorPickerAdapter swatches. The casts rely on that pairing, so the kind
 * must match the type of holder passed to the constructor, or a ClassCastException is thrown.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wolfteuve.R;

public final class ListFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public ListFocusListener(RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                LanguageAdapter.LanguageHolder holder = (LanguageAdapter.LanguageHolder) this.holder;
                holder.itemView.setBackgroundResource(hasFocus ? R.drawable.live_teim_focus_bg : R.color.item_channel_bg);
                return;
            }
            default: {
                ColorPickerAdapter.ColorHolder holder = (ColorPickerAdapter.ColorHolder) this.holder;
                // A focused colour swatch gets a yellow rounded border, and an unfocused one gets
                // a transparent background.
                holder.itemView.setBackgroundResource(hasFocus ? R.drawable.round_yellow_border : R.color.trans_parent);
            }
        }
    }
}
