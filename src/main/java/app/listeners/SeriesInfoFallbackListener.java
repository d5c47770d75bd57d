/*
 * Parses a series-info JSON reply into seasons and loads them into SeriesInfoActivity. The
 * episodes field may be an object keyed by season number or an array of per-season arrays, and
 * both forms become Season objects. If parsing fails or yields no seasons, the error-listener path
 * runs instead. Otherwise the adapters are filled and the saved season and episode positions are
 * restored, clamped to what arrived.
 */
package app.listeners;

import com.android.volley.Response;
import com.fenvozo.livestore.activities.SeriesInfoActivity;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.Season;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SeriesInfoFallbackListener implements Response.Listener<String> {
    public final SeriesInfoActivity activity;

    public SeriesInfoFallbackListener(SeriesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        List<Season> seasons = new ArrayList<>();
        try {
            // If episodes is missing, this gives null and the next call throws. The catch then
            // turns that into the no-episode toast.
            JsonElement episodes = JsonParser.parseString(response).getAsJsonObject().get("episodes");
            if (episodes.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : episodes.getAsJsonObject().entrySet()) {
                    // Keys must parse as integers, so "1" gives Season 1. A non-numeric key throws
                    // and discards every season parsed so far. Seasons follow the object's key
                    // order.
                    seasons.add(season(Integer.parseInt(entry.getKey()), entry.getValue().getAsJsonArray()));
                }
            } else {
                JsonArray list = episodes.getAsJsonArray();
                for (int i = 0; i < list.size(); i++) {
                    // The array form numbers seasons by position, so the third inner array becomes
                    // season 3.
                    seasons.add(season(i + 1, list.get(i).getAsJsonArray()));
                }
            }
        } catch (RuntimeException e) {
            // Partial results are dropped so a half-parsed reply is never shown.
            seasons.clear();
        }
        if (seasons.isEmpty()) {
            new SeriesInfoErrorListener(activity).onErrorResponse(null);
            return;
        }
        activity.seasons = seasons;
        activity.seasonAdapter.setSeasons(seasons);
        // A saved season position past the end is clamped; for example, position 4 with 3 seasons
        // gives 2.
        activity.seasonPos = Math.min(activity.seriesModel.getSeason_pos(), seasons.size() - 1);
        activity.episodes = seasons.get(activity.seasonPos).getEpisodeModels();
        activity.episodeAdapter.updateEpisodes(activity.episodes, seasons.get(activity.seasonPos).getName());
        // Math.max keeps the upper bound at 0 for a season with no episodes, instead of -1.
        activity.episodePos = Math.min(activity.seriesModel.getEpisode_pos(), Math.max(activity.episodes.size() - 1, 0));
        activity.episodeGridView.scrollToPosition(activity.episodePos);
        activity.seasonAdapter.setSelectedPosition(activity.seasonPos);
        activity.seasonGridView.setSelectedPosition(activity.seasonPos);
        activity.seasonGridView.requestFocus();
    }

    /**
     * Builds the season through Gson from a small object holding only season_number and a name of
     * the form "Season N", then attaches the episodes.
     */
    private static Season season(int number, JsonArray items) {
        Gson gson = new Gson();
        JsonObject head = new JsonObject();
        head.addProperty("season_number", number);
        head.addProperty("name", "Season " + number);
        Season season = gson.fromJson(head, Season.class);
        List<EpisodeModel> episodes = new ArrayList<>();
        for (JsonElement item : items) {
            JsonObject episode = item.getAsJsonObject();
            // A non-object info value is removed before mapping, so only an object form ever
            // reaches EpisodeModel.
            if (episode.has("info") && !episode.get("info").isJsonObject()) episode.remove("info");
            episodes.add(gson.fromJson(episode, EpisodeModel.class));
        }
        season.setEpisodeModels(episodes);
        return season;
    }
}
