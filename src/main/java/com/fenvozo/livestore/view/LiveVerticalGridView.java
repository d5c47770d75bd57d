/*
 * Leanback VerticalGridView that can wrap D-pad focus: with loop set and at least two items,
 * pressing down on the last row selects the first, and pressing up on the first selects the last.
 * Every other key event goes to the normal grid handling.
 */
package com.fenvozo.livestore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

public class LiveVerticalGridView extends VerticalGridView {
    /**
     * Off by default; only setLoop turns wrapping on.
     */
    private boolean loop;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        RecyclerView.Adapter adapter = getAdapter();
        // Only ACTION_DOWN is intercepted, so the matching ACTION_UP still reaches super. With a
        // single item, getItemCount() > 1 fails and keys pass straight through.
        if (loop && adapter != null && adapter.getItemCount() > 1 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int last = adapter.getItemCount() - 1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && getSelectedPosition() == last) {
                // With 5 items, DPAD_DOWN at position 4 selects 0; returning true keeps the grid
                // from also moving focus.
                setSelectedPosition(0);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
