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
        SeriesInfoActivity activity1 = activity;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("info")){
                JSONObject obj = jsonObject.getJSONObject("info");
                if (obj.has("backdrop_path")) {
                    try {
                        JSONArray ar = obj.getJSONArray("backdrop_path");
                        activity1.backdropUrl = ar.getString(0);
                        Glide.with(activity1.getApplicationContext()).load(activity1.backdropUrl).into(activity1.backdropImage);
                    } catch (Exception e) {
                        activity1.backdropUrl = "";
                    }
                }
            }

        } catch (Exception ignored) {

        }
    }
}
