/*
 * Retrofit callback for a short EPG request for one stream. Success and failure both go through
 * show, which posts to the activity's handler and binds the programme list there. A null body or a
 * failure binds null, so the activity's binding must accept a null list.
 */
package app.listeners;

import com.fenvozo.livestore.activities.LivePlayerActivity;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.CatchUpEpgResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShortEpgCallback implements Callback<CatchUpEpgResponse> {
    public final LivePlayerActivity activity;
    public final String streamId;

    public ShortEpgCallback(LivePlayerActivity activity, String streamId) {
        this.activity = activity;
        this.streamId = streamId;
    }

    @Override
    public void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        CatchUpEpgResponse body = response.body();
        show(body == null ? null : body.getEpg_listings());
    }

    @Override
    public void onFailure(Call<CatchUpEpgResponse> call, Throwable error) {
        show(null);
    }

    private void show(List<CatchUpEpg> programs) {
        // Posting defers both the staleness check and the binding to the activity's handler
        // thread.
        activity.handler.post(() -> {
            // Drops stale replies: if the activity is closing, or the user has moved on (e.g. this
            // reply is for stream 12 but epgStreamId is now 15), nothing is bound.
            if (activity.isFinishing() || !streamId.equals(activity.epgStreamId)) return;
            activity.bindPrograms(programs);
        });
    }
}
