/*
 * Retrofit callback that stores a successful movie info response on MovieInfoActivity and displays
 * it. It falls back to the activity's default info on an unsuccessful response, a null body, a
 * failed call, or any exception thrown while displaying.
 */
package app.listeners;

import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.models.MovieInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MovieInfoCallback implements Callback<MovieInfoResponse> {
    public final MovieInfoActivity activity;

    public MovieInfoCallback(MovieInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            activity.movieInfo = response.body();
            // movieInfo is assigned before display, so it still holds this response if
            // showMovieInfo throws.
            try {
                MovieInfoActivity.showMovieInfo(activity);
            } catch (Exception ex) {
                activity.showDefaultInfo();
            }
        } else {
            activity.showDefaultInfo();
        }
    }

    @Override
    public void onFailure(Call<MovieInfoResponse> call, Throwable t) {
        activity.showDefaultInfo();
    }
}
