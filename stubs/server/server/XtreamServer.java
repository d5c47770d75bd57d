// Stands in for an Xtream-codes panel: /player_api.php and the stream URLs /live, /movie, /series, /timeshift.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

public class XtreamServer extends StandIn {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    public XtreamServer() {
        super("xtream.json");
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.equals("/player_api.php")) {
            json(exchange, 200, api(query));
            return;
        }
        String[] parts = path.split("/");
        if (parts.length < 5 || !parts[parts.length - 1].contains(".")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        if (user(parts[2], parts[3]) == null) {
            send(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        String file = parts[parts.length - 1];
        String id = file.substring(0, file.lastIndexOf('.'));
        String ext = file.substring(file.lastIndexOf('.') + 1);
        JsonObject channel = find(data.getAsJsonArray("live_streams"), "stream_id", id);
        boolean found = switch (parts[1]) {
            case "live" -> parts.length == 5 && channel != null;
            // The duration and start segments of a timeshift URL are only counted, never read, so
            // any window of an archived channel answers 200, while the real panel serves the
            // requested window.
            case "timeshift" -> parts.length == 7 && channel != null && channel.get("tv_archive").getAsInt() == 1;
            case "movie" -> parts.length == 5 && find(data.getAsJsonArray("vod_streams"), "stream_id", id) != null;
            case "series" -> parts.length == 5 && episode(id) != null;
            default -> false;
        };
        // Every stream that is found gets this one text line instead of media, even when the type
        // says video/mp2t.
        byte[] body = ("stand-in stream " + path + "\n").getBytes(StandardCharsets.UTF_8);
        send(exchange, found ? 200 : 404, ext.equals("ts") ? "video/mp2t" : "application/octet-stream", found ? body : new byte[0]);
    }

    private JsonElement api(Map<String, String> query) {
        JsonObject user = user(query.get("username"), query.get("password"));
        if (user == null) {
            JsonObject denied = new JsonObject();
            denied.add("user_info", new JsonObject());
            denied.getAsJsonObject("user_info").addProperty("auth", 0);
            return denied;
        }
        String action = query.getOrDefault("action", "");
        String category = query.get("category_id");
        switch (action) {
            case "":
                return login(user);
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                return data.get(action.substring(4));
            case "get_live_streams":
                return streams("live_streams", category);
            case "get_vod_streams":
                return streams("vod_streams", category);
            case "get_series":
                return streams("series", category);
            case "get_vod_info":
                return vodInfo(query.get("vod_id"));
            case "get_series_info":
                return seriesInfo(query.get("series_id"));
            case "get_short_epg":
                return epg(query.get("stream_id"), false, Integer.parseInt(query.getOrDefault("limit", "4")));
            case "get_simple_data_table":
                return epg(query.get("stream_id"), true, Integer.MAX_VALUE);
            default:
                return new JsonArray();
        }
    }

    private JsonObject user(String username, String password) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(username) && user.get("password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject episode(String id) {
        for (JsonElement series : data.getAsJsonArray("series")) {
            for (Map.Entry<String, JsonElement> season : series.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                JsonObject episode = find(season.getValue().getAsJsonArray(), "id", id);
                if (episode != null) {
                    return episode;
                }
            }
        }
        return null;
    }

    private JsonObject login(JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject server = data.getAsJsonObject("server_info").deepCopy();
        server.addProperty("port", url().substring(url().lastIndexOf(':') + 1));
        server.addProperty("timestamp_now", now);
        server.addProperty("time_now", TIME.format(Instant.ofEpochSecond(now)));
        JsonObject login = new JsonObject();
        login.add("user_info", user);
        login.add("server_info", server);
        return login;
    }

    private JsonArray streams(String list, String category) {
        JsonArray streams = new JsonArray();
        int num = 0;
        for (JsonElement element : data.getAsJsonArray(list)) {
            num++;
            JsonObject stream = element.getAsJsonObject().deepCopy();
            if (category == null || category.equals("*") || category.equals(stream.get("category_id").getAsString())) {
                stream.addProperty("num", num);
                stream.remove("info");
                stream.remove("seasons");
                stream.remove("episodes");
                streams.add(stream);
            }
        }
        return streams;
    }

    private JsonElement vodInfo(String id) {
        JsonObject movie = find(data.getAsJsonArray("vod_streams"), "stream_id", id);
        if (movie == null) {
            return new JsonArray();
        }
        JsonObject info = movie.getAsJsonObject("info").deepCopy();
        info.add("name", movie.get("name"));
        info.add("tmdb_id", movie.get("tmdb_id"));
        info.add("rating", movie.get("rating"));
        info.add("movie_image", movie.get("stream_icon"));
        JsonObject movieData = new JsonObject();
        for (String key : new String[]{"stream_id", "name", "category_id", "container_extension"}) {
            movieData.add(key, movie.get(key));
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        reply.add("movie_data", movieData);
        return reply;
    }

    private JsonElement seriesInfo(String id) {
        JsonObject series = find(data.getAsJsonArray("series"), "series_id", id);
        if (series == null) {
            return new JsonArray();
        }
        JsonObject info = series.deepCopy();
        JsonObject episodes = (JsonObject) info.remove("episodes");
        for (Map.Entry<String, JsonElement> season : episodes.entrySet()) {
            for (JsonElement episode : season.getValue().getAsJsonArray()) {
                episode.getAsJsonObject().addProperty("season", Integer.parseInt(season.getKey()));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("seasons", info.remove("seasons"));
        reply.add("info", info);
        reply.add("episodes", episodes);
        return reply;
    }

    private JsonObject epg(String streamId, boolean table, int limit) {
        JsonArray listings = new JsonArray();
        JsonObject channel = find(data.getAsJsonArray("live_streams"), "stream_id", streamId);
        JsonArray entries = data.getAsJsonObject("epg").getAsJsonArray(streamId);
        long now = System.currentTimeMillis() / 1000;
        long hour = now / 3600 * 3600;
        for (int i = 0; channel != null && entries != null && i < entries.size() && listings.size() < limit; i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            long start = hour + entry.get("offset").getAsLong() * 60;
            long stop = start + entry.get("minutes").getAsLong() * 60;
            if (!table && stop <= now) {
                continue;
            }
            JsonObject listing = new JsonObject();
            listing.addProperty("id", streamId + start);
            listing.addProperty("epg_id", streamId);
            listing.addProperty("title", base64(entry.get("title").getAsString()));
            listing.addProperty("lang", "en");
            listing.addProperty("start", TIME.format(Instant.ofEpochSecond(start)));
            listing.addProperty("end", TIME.format(Instant.ofEpochSecond(stop)));
            listing.addProperty("description", base64(entry.get("description").getAsString()));
            listing.add("channel_id", channel.get("epg_channel_id"));
            listing.addProperty("start_timestamp", String.valueOf(start));
            listing.addProperty("stop_timestamp", String.valueOf(stop));
            if (table) {
                boolean archive = channel.get("tv_archive").getAsInt() == 1 && stop <= now
                        && start >= now - channel.get("tv_archive_duration").getAsLong() * 86400;
                listing.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                listing.addProperty("has_archive", archive ? 1 : 0);
            }
            listings.add(listing);
        }
        JsonObject reply = new JsonObject();
        reply.add("epg_listings", listings);
        return reply;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
