/*
 * Receives the credits response for MovieCreditActivity through Retrofit. When the body holds a
 * non-empty cast, every entry is appended to creditList, entries with no matching local movie are
 * removed again, and the adapter is pointed at creditList and refreshed before the first remaining
 * credit is shown. Unsuccessful responses, an empty cast and network failures change nothing.
 */
package app.listeners;

import com.fenvozo.livestore.activities.MovieCreditActivity;
import com.fenvozo.livestore.models.MovieCreditModel;
import com.fenvozo.livestore.models.MovieCreditResponse;
import com.fenvozo.livestore.models.MovieModel;

import io.realm.RealmQuery;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import app.ui.list.MovieCreditAdapter;

public final class MovieCreditCallback implements Callback<MovieCreditResponse> {
    public final MovieCreditActivity activity;

    public MovieCreditCallback(MovieCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MovieCreditResponse> call, Response<MovieCreditResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            List<MovieCreditModel> cast = response.body().getCast();
            if (cast != null && cast.size() > 0) {
                activity.creditList.addAll(cast);
                // drop cast entries that have no matching movie in the local library
                for (MovieCreditModel model : cast) {
                    PlaybackPositionStore store = PlaybackPositionStore.getInstance();
                    String title = model.getTitle();
                    RealmQuery query = store.realm.where(MovieModel.class);
                    query.a("name", title, 1);
                    if ((MovieModel) query.e() == null) {
                        activity.creditList.remove(model);
                    }
                }
                MovieCreditAdapter adapter = activity.creditAdapter;
                // The adapter is given the same list instance, so later changes to creditList are
                // what it shows after the next notify.
                adapter.credits = activity.creditList;
                adapter.notifyDataSetChanged();
                // Filtering can empty the list; if none of 3 cast entries has a local match,
                // nothing is shown.
                if (activity.creditList.size() > 0) {
                    activity.showCredit(activity.creditList.get(0));
                }
            }
        }
    }

    @Override
    public void onFailure(Call<MovieCreditResponse> call, Throwable t) {
    }
}
