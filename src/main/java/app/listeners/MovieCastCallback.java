/*
 * Retrofit callback for the cast request of MovieInfoActivity. It passes the returned cast list to
 * showCast. It passes an empty list instead when the body is null, the response is unsuccessful or
 * the call fails, so showCast runs in every outcome.
 */
package app.listeners;

import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.models.CastResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MovieCastCallback implements Callback<CastResponse> {
    public final MovieInfoActivity activity;

    public MovieCastCallback(MovieInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CastResponse> call, Response<CastResponse> response) {
        if (response.body() != null) {
            if (response.isSuccessful()){
                MovieInfoActivity.showCast(activity, response.body().getCast());
            } else {
                MovieInfoActivity.showCast(activity, new ArrayList<>());
            }
        } else {
            MovieInfoActivity.showCast(activity, new ArrayList<>());
        }
    }

    @Override
    public void onFailure(Call<CastResponse> call, Throwable t) {
        MovieInfoActivity.showCast(activity, new ArrayList<>());
    }
}
