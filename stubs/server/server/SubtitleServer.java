// Stands in for the OpenSubtitles REST API v1 (/api/v1/login, /api/v1/subtitles, /api/v1/download) and its download links.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SubtitleServer extends StandIn {
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /**
     * Per-username download counts are never reset while the server runs, though each reply says
     * the quota renews in 24 hours, as the OpenSubtitles quota does.
     */
    private final Map<String, Integer> downloads = new HashMap<>();

    public SubtitleServer() {
        super("subtitles.json");
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/download/")) {
            JsonObject subtitle = subtitle(path.split("/")[2]);
            byte[] text = subtitle == null ? new byte[0] : subtitle.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            send(exchange, subtitle == null ? 404 : 200, "application/x-subrip; charset=utf-8", text);
        } else if (!data.get("api_key").getAsString().equals(exchange.getRequestHeaders().getFirst("Api-Key"))) {
            json(exchange, 403, "message", "You cannot consume this service", "status", 403);
        } else if (path.endsWith("/login")) {
            login(exchange, JsonParser.parseString(body(exchange)).getAsJsonObject());
        } else if (path.endsWith("/subtitles")) {
            search(exchange, query);
        } else if (path.endsWith("/download")) {
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            download(exchange, sessions.get(authorization.replaceFirst("^Bearer ", "")), JsonParser.parseString(body(exchange)).getAsJsonObject());
        } else {
            json(exchange, 404, "message", "Not found", "status", 404);
        }
    }

    private void login(HttpExchange exchange, JsonObject request) throws IOException {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").equals(request.get("username")) && user.get("password").equals(request.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, user);
                JsonObject info = user.deepCopy();
                info.remove("username");
                info.remove("password");
                info.addProperty("ext_installed", false);
                JsonObject reply = new JsonObject();
                reply.add("user", info);
                reply.addProperty("base_url", url().substring(7));
                reply.addProperty("token", token);
                reply.addProperty("status", 200);
                json(exchange, 200, reply);
                return;
            }
        }
        json(exchange, 401, "message", "Error, invalid username/password", "status", 401);
    }

    private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("subtitles")) {
            if (matches(element.getAsJsonObject().getAsJsonObject("attributes"), query)) {
                JsonObject subtitle = element.getAsJsonObject().deepCopy();
                subtitle.remove("text");
                found.add(subtitle);
            }
        }
        JsonObject reply = new JsonObject();
        // All matches come on a single page whatever page is requested; the real API returns
        // results a page at a time.
        reply.addProperty("total_pages", 1);
        reply.addProperty("total_count", found.size());
        reply.addProperty("per_page", 60);
        reply.addProperty("page", 1);
        reply.add("data", found);
        json(exchange, 200, reply);
    }

    private static boolean matches(JsonObject attributes, Map<String, String> query) {
        JsonObject feature = attributes.getAsJsonObject("feature_details");
        // Only these filters plus query and languages are applied; other search parameters the
        // real API accepts, such as imdb_id or moviehash, are ignored.
        String[][] filters = {{"tmdb_id", "tmdb_id"}, {"parent_tmdb_id", "tmdb_id"}, {"season_number", "season_number"}, {"episode_number", "episode_number"}};
        for (String[] filter : filters) {
            String wanted = query.get(filter[0]);
            if (wanted != null && !(feature.has(filter[1]) && feature.get(filter[1]).getAsString().equals(wanted))) {
                return false;
            }
        }
        String title = feature.get("title").getAsString().toLowerCase();
        String language = attributes.get("language").getAsString();
        return (!query.containsKey("query") || title.contains(query.get("query").toLowerCase()))
                && (!query.containsKey("languages") || (("," + query.get("languages") + ",").contains("," + language + ",")));
    }

    private void download(HttpExchange exchange, JsonObject user, JsonObject request) throws IOException {
        JsonObject subtitle = request.has("file_id") ? subtitle(request.get("file_id").getAsString()) : null;
        if (user == null) {
            json(exchange, 401, "message", "You must be logged in to download", "status", 401);
            return;
        }
        if (subtitle == null) {
            json(exchange, 404, "message", "Invalid file_id", "status", 404);
            return;
        }
        int allowed = user.get("allowed_downloads").getAsInt();
        int used = downloads.merge(user.get("username").getAsString(), 1, Integer::sum);
        if (used > allowed) {
            json(exchange, 406, "message", "You have downloaded your allowed " + allowed + " subtitles for 24h", "status", 406);
            return;
        }
        JsonObject reply = new JsonObject();
        JsonObject file = file(subtitle);
        reply.addProperty("link", url() + "/download/" + file.get("file_id").getAsString() + "/" + file.get("file_name").getAsString());
        reply.add("file_name", file.get("file_name"));
        reply.addProperty("requests", used);
        reply.addProperty("remaining", allowed - used);
        reply.addProperty("message", "Your quota will be renewed in 24 hours");
        reply.addProperty("reset_time_utc", Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        json(exchange, 200, reply);
    }

    private JsonObject subtitle(String fileId) {
        for (JsonElement element : data.getAsJsonArray("subtitles")) {
            if (file(element.getAsJsonObject()).get("file_id").getAsString().equals(fileId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject file(JsonObject subtitle) {
        return subtitle.getAsJsonObject("attributes").getAsJsonArray("files").get(0).getAsJsonObject();
    }
}
