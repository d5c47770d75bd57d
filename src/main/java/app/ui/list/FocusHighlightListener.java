/*
 * Handles focus changes for several rows and controls, choosing the case by the kind code. Kind 0
 * is for HideCategoryAdapter rows, kind 1 for ConnectAdapter rows, and any other kind for a
 * FocusControl. The two row cases only swap the item background, while the control case also
 * stores the focus flag and resets the pressed state.
 */
package app.ui.list;

import android.view.View;

import app.widget.FocusControl;

import com.wolfteuve.R;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusHighlightListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                HideCategoryAdapter.CategoryHolder holder = (HideCategoryAdapter.CategoryHolder) target;
                holder.itemView.setBackgroundResource(hasFocus ? R.drawable.live_teim_focus_bg : R.color.item_channel_bg);
                return;
            }
            case 1: {
                ConnectAdapter.OptionHolder holder = (ConnectAdapter.OptionHolder) target;
                // An unfocused connect row turns transparent instead of taking the channel item
                // colour that case 0 uses.
                holder.itemView.setBackgroundResource(hasFocus ? R.drawable.live_teim_focus_bg : R.color.trans_parent);
                return;
            }
            default: {
                FocusControl control = (FocusControl) target;
                // The flag is stored before updateBackground, so the redraw uses the new focus
                // state.
                control.hasFocus = hasFocus;
                control.updateBackground();
                // Losing focus hides the overlay and clears pressed, so the control goes back to
                // its idle look when focus leaves.
                if (!hasFocus) {
                    control.showOverlay(false);
                    control.pressed = false;
                }
                return;
            }
        }
    }
}
