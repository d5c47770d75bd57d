/*
 * Serves SeriesInfoActivity in two roles. After a Realm transaction succeeds, it saves the series
 * playback positions to preferences. As a Volley string listener, it reads info.backdrop_path from
 * the JSON response and loads the first entry into the backdrop image with Glide.
 */
package app.listeners;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.fenvozo.livestore.activities.SeriesInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import io.realm.Realm;

public final class SeriesInfoResponseListener implements Response.Listener<String>, Realm.Transaction.OnSuccess {
    public final SeriesInfoActivity activity;

    public SeriesInfoResponseListener(SeriesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.preferenceHelper.saveResumeSeries(PlaybackPositionStore.getInstance().getSeriesPositions());
    }
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("info")){
                JSONObject info = jsonObject.getJSONObject("info");
                if (info.has("backdrop_path")) {
                    try {
                        // A missing-element, non-array or empty backdrop_path resets backdropUrl
                        // to empty. Malformed JSON or a missing info object is ignored and changes
                        // nothing.
                        JSONArray backdrops = info.getJSONArray("backdrop_path");
                        activity.backdropUrl = backdrops.getString(0);
                        Glide.with(activity.getApplicationContext()).load(activity.backdropUrl).into(activity.backdropImage);
                    } catch (Exception e) {
                        activity.backdropUrl = "";
                    }
                }
            }

        } catch (Exception ignored) {

        }
    }
}
