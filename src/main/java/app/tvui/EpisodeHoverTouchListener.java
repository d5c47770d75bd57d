/*
 * Touch handler for the episode dialog's close button: tints it on press, clears the tint on
 * release or cancel, and dismisses the dialog on release.
 */
package app.tvui;

import android.view.MotionEvent;
import android.view.View;

import com.wolfteuve.R;

public final class EpisodeHoverTouchListener implements View.OnTouchListener {
    public final EpisodeFragment fragment;

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.fragment.closeButton.setColorFilter(this.fragment.getResources().getColor(R.color.trans_parent));
        }

        // Only ACTION_DOWN returns true, which keeps the rest of the gesture coming to this
        // listener; cancel, up and move return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.closeButton.setColorFilter(this.fragment.getResources().getColor(R.color.hover_color));
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.fragment.closeButton.setColorFilter(this.fragment.getResources().getColor(R.color.trans_parent));
                this.fragment.dismiss();
            }
            return false;
        }
        return true;
    }

    public EpisodeHoverTouchListener(EpisodeFragment fragment) {
        this.fragment = fragment;
    }
}
