/*
 * Touch handler for the episode dialog's see-all text: tints it on press, restores gray on release
 * or cancel, and on release closes the player and the dialog.
 */
package app.tvui;

import android.view.MotionEvent;
import android.view.View;

import app.ui.series.SeriesPlaybackListener;
import com.wolfteuve.R;

public final class TextHoverTouchListener implements View.OnTouchListener {
    public final EpisodeFragment fragment;

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.fragment.seeAllText.setTextColor(this.fragment.getResources().getColor(R.color.gray));
        }

        // Returning true only for ACTION_DOWN keeps the gesture's later events coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.seeAllText.setTextColor(this.fragment.getResources().getColor(R.color.hover_color));
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.fragment.seeAllText.setTextColor(this.fragment.getResources().getColor(R.color.gray));
                // The fragment's listener must be a SeriesPlaybackListener or the cast throws; its
                // player is released before finish, then the dialog is dismissed.
                SeriesPlaybackListener listener = (SeriesPlaybackListener) fragment.listener;
                listener.player.releasePlayer();
                listener.player.finish();
                this.fragment.dismiss();
            }
            return false;
        }
        return true;
    }

    public TextHoverTouchListener(EpisodeFragment fragment) {
        this.fragment = fragment;
    }
}
