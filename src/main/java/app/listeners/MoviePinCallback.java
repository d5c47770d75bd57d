/*
 * Handles the PIN dialog outcomes for a locked movie on MovieSecondActivity. The prompt and
 * wrong-PIN cases show a localized toast, and a verified PIN opens MovieInfoActivity for the
 * stored movie.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.activities.MovieSecondActivity;
import com.fenvozo.livestore.models.MovieModel;

public final class MoviePinCallback implements app.tvui.LockDialog.PinCallback {
    public final MovieSecondActivity activity;
    public final MovieModel model;

    public MoviePinCallback(MovieSecondActivity activity, int index, MovieModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override public final void onPinPrompt() {
        Toast.makeText(activity, activity.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override public final void onPinIncorrect() {
        Toast.makeText(activity, activity.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override public final void onPinVerified() {
        Intent intent = new Intent(activity, MovieInfoActivity.class);
        intent.putExtra("name", model.getName());
        intent.putExtra("stream_id", model.getStream_id());
        // In M3U mode the category name comes from the movie itself; otherwise it is looked up
        // from the movie's category id through the activity.
        intent.putExtra("category_name", activity.preferences.isM3u() ? model.getCategory_name()
                : activity.getCategoryName(model.getCategory_id()));
        activity.startActivity(intent);
    }
}
