/*
 * Handles the PIN dialog outcomes for a locked search result. The prompt and wrong-PIN cases show
 * a localized toast, and a verified PIN opens MovieInfoActivity with the stored name and stream
 * id.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.activities.SearchActivity;

public final class SearchPinCallback implements app.tvui.LockDialog.PinCallback {
    public final SearchActivity activity;
    public final String name;
    public final String streamId;

    public SearchPinCallback(SearchActivity activity, String name, String streamId) {
        this.activity = activity;
        this.name = name;
        this.streamId = streamId;
    }

    @Override public final void onPinPrompt() {
        Toast.makeText(activity, activity.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override public final void onPinIncorrect() {
        Toast.makeText(activity, activity.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override public final void onPinVerified() {
        Intent intent = new Intent(activity, MovieInfoActivity.class);
        // Unlike MoviePinCallback, no category_name extra is sent, only name and stream_id.
        intent.putExtra("name", name);
        intent.putExtra("stream_id", streamId);
        activity.startActivity(intent);
    }
}
