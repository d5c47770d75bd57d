/*
 * Runs after the PIN dialog guarding a movie's info screen in MovieActivity. A verified PIN starts
 * MovieInfoActivity with the movie's name, stream id and category name as extras; an incorrect or
 * absent PIN shows the matching localized toast.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.fenvozo.livestore.activities.MovieActivity;
import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.models.MovieModel;

import app.tvui.LockDialog;

public final class MovieInfoPinCallback implements LockDialog.PinCallback {
    public final MovieActivity activity;
    public final MovieModel movie;

    public MovieInfoPinCallback(MovieActivity activity, int position, MovieModel movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onPinVerified() {
        Intent intent = new Intent(activity, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        // M3U playlists carry the category name on the movie itself; otherwise it is resolved from
        // the movie's category id through the activity.
        intent.putExtra("category_name", activity.prefs.isM3u()
                ? movie.getCategory_name()
                : activity.getCategoryName(movie.getCategory_id()));
        activity.startActivity(intent);
    }

    @Override
    public void onPinIncorrect() {
        Toast.makeText(activity, activity.wordModel.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPinPrompt() {
        Toast.makeText(activity, activity.wordModel.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }
}
