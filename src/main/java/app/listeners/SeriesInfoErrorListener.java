/*
 * Handles a failed series-info request by making the season grid focusable, focusing it, and
 * showing the word model's no-episode text as a short toast. The error argument is never read, so
 * SeriesInfoFallbackListener can pass null.
 */
package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvozo.livestore.activities.SeriesInfoActivity;

public final class SeriesInfoErrorListener implements Response.ErrorListener {
    public final SeriesInfoActivity activity;

    public SeriesInfoErrorListener(SeriesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.seasonGridView.setFocusable(true);
        activity.seasonGridView.requestFocus();
        Toast.makeText(activity, activity.wordModel.getNo_episode(), Toast.LENGTH_SHORT).show();
    }
}
