/*
 * Turns the Retrofit series info response into the season and episode lists of SeriesInfoActivity.
 * Each listed season gets its episodes copied into EpisodeModel objects, then the adapters are
 * filled and the saved season and episode positions are restored. A response with an empty season
 * list, or a failed call, falls back to a direct Volley GET of the same series info, handled by
 * separate listeners; a missing body only shows a no-episode toast.
 */
package app.listeners;

import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.fenvozo.livestore.activities.SeriesInfoActivity;
import com.fenvozo.livestore.models.Episode;
import com.fenvozo.livestore.models.EpisodeInfoModel;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.Info;
import com.fenvozo.livestore.models.InfoSerie;
import com.fenvozo.livestore.models.Season;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestQueueHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SeasonInfoCallback implements Callback<InfoSerie> {
    public final SeriesInfoActivity activity;

    public SeasonInfoCallback(SeriesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<InfoSerie> call, Response<InfoSerie> response) {
        if (response.body() != null) {
            InfoSerie serie = response.body();
            // The season list is replaced, not appended to, so a repeated response does not
            // duplicate seasons.
            activity.seasons = new ArrayList<>();
            // A null season list leaves the screen untouched, since neither branch below runs.
            List<Season> seasonList = serie.getEpisodes().getListSerieDisp(serie.getSeasons());
            if (seasonList != null) {
                if (seasonList.size() > 0) {
                    for (int i = 0; i < seasonList.size(); i++) {
                        Season season = seasonList.get(i);
                        int seasonNumber = seasonList.get(i).getSeason_number();
                        ArrayList<EpisodeModel> episodeModels = new ArrayList<>();
                        List<Episode> episodes = serie.getEpisodes().getEpisodesBySaison(seasonNumber);
                        for (int j = 0; j < episodes.size(); j++) {
                            Episode episode = episodes.get(j);
                            EpisodeModel model = new EpisodeModel();
                            model.setTitle(episode.getTitle());
                            model.setSeason(episode.getSeason());
                            model.setEpisode_num(episode.getEpisode_num());
                            model.setId(episode.getId());
                            model.setContainer_extension(episode.getContainer_extension());
                            EpisodeInfoModel infoModel = new EpisodeInfoModel();
                            // The info object is round-tripped through JSON so whatever shape
                            // getInfo returns is rebuilt as an Info with typed getters.
                            Gson gson = new GsonBuilder().create();
                            if (episode.getInfo() != null) {
                                try {
                                    // Any parse error is swallowed, leaving an empty
                                    // EpisodeInfoModel so the episode is still listed.
                                    Info info = gson.fromJson(gson.toJson(episode.getInfo()), Info.class);
                                    infoModel.setTmdb_id(info.getTmdb_id());
                                    infoModel.setMovie_image(info.getMovie_image());
                                    infoModel.setPlot(info.getPlot());
                                } catch (Exception e) {
                                }
                            }
                            // Every episode gets an info model, even when the response had no info
                            // for it.
                            model.setInfo(infoModel);
                            episodeModels.add(model);
                        }
                        season.setEpisodeModels(episodeModels);
                        activity.seasons.add(season);
                    }
                    // The seasons are set on the adapter before the saved selection is applied to
                    // it.
                    activity.seasonAdapter.setSeasons(activity.seasons);
                    activity.seasonPos = activity.seriesModel.getSeason_pos();
                    // A saved position past the end resets to the first entry; with 3 seasons and
                    // a saved position of 5, season 0 opens.
                    if (activity.seasonPos > activity.seasons.size() - 1) {
                        activity.seasonPos = 0;
                    }
                    activity.episodes = activity.seasons.get(activity.seasonPos).getEpisodeModels();
                    // The chosen season's name goes with its episodes to the episode adapter.
                    activity.episodeAdapter.updateEpisodes(activity.episodes,
                            activity.seasons.get(activity.seasonPos).getName());
                    activity.episodePos = activity.seriesModel.getEpisode_pos();
                    // The same reset applies to the saved episode position within the chosen
                    // season.
                    if (activity.episodePos > activity.episodes.size() - 1) {
                        activity.episodePos = 0;
                    }
                    activity.episodeGridView.scrollToPosition(activity.episodePos);
                    activity.seasonAdapter.setSelectedPosition(activity.seasonPos);
                    activity.seasonGridView.setSelectedPosition(activity.seasonPos);
                    // Focus goes to the season grid once its selection matches the restored
                    // season.
                    activity.seasonGridView.requestFocus();
                } else {
                    // no seasons listed, fall back to the raw series info request
                    RequestQueue queue = RequestQueueHolder.getInstance(activity).getRequestQueue();
                    // Uri.encode escapes the username and password so characters such as & or
                    // spaces do not break the query string.
                    String url = activity.preferenceHelper.getServerUrl()
                            + "/player_api.php?action=get_series_info&username="
                            + Uri.encode(activity.preferenceHelper.getUsername()) + "&password="
                            + Uri.encode(activity.preferenceHelper.getPassword()) + "&series_id=" + activity.seriesId;
                    queue.add(new StringRequest(Request.Method.GET, url, new SeriesInfoFallbackListener(activity),
                            new SeriesInfoErrorListener(activity)));
                }
            }
        } else {
            // Making the grid focusable before requesting focus lets the user keep navigating
            // after an empty reply.
            activity.seasonGridView.setFocusable(true);
            activity.seasonGridView.requestFocus();
            Toast.makeText(activity, activity.wordModel.getNo_episode(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<InfoSerie> call, Throwable t) {
        // Focus is restored first so the screen stays usable while the fallback request runs.
        activity.seasonGridView.setFocusable(true);
        activity.seasonGridView.requestFocus();
        RequestQueue queue = RequestQueueHolder.getInstance(activity).getRequestQueue();
        String url = activity.preferenceHelper.getServerUrl()
                + "/player_api.php?action=get_series_info&username="
                + Uri.encode(activity.preferenceHelper.getUsername()) + "&password="
                + Uri.encode(activity.preferenceHelper.getPassword()) + "&series_id=" + activity.seriesId;
        // This path uses SeriesInfoResponseListener, whereas an empty season list in a successful
        // reply uses SeriesInfoFallbackListener.
        queue.add(new StringRequest(Request.Method.GET, url, new SeriesInfoResponseListener(activity),
                new SeriesInfoErrorListener(activity)));
    }
}
