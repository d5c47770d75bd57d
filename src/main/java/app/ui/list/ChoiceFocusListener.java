/*
 * Styles list rows or indicators when their focus changes, choosing the behaviour from the kind
 * code given at construction. Kind 0 treats target as an OptionAdapter row holder, and any other
 * kind treats it as a FocusIndicator.
 */
package app.ui.list;

import android.view.View;

import app.widget.FocusIndicator;

import com.wolfteuve.R;

public final class ChoiceFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public ChoiceFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                OptionAdapter.OptionHolder holder = (OptionAdapter.OptionHolder) target;
                // A focused row gets the focus drawable, and an unfocused row falls back to the
                // plain channel item colour.
                holder.itemView.setBackgroundResource(hasFocus ? R.drawable.live_teim_focus_bg : R.color.item_channel_bg);
                return;
            }
            default: {
                FocusIndicator indicator = (FocusIndicator) target;
                // This branch ignores the hasFocus argument and re-applies the indicator's own
                // stored focus state.
                indicator.applyFocus(indicator.isFocusActive());
            }
        }
    }
}
