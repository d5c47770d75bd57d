// Stands in for TMDB API v3 (movie, credits, videos, person movie_credits) and its image host (/t/p/{size}/{file}, serving poster.png).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class TmdbServer extends StandIn {
    public TmdbServer() {
        super("tmdb.json");
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/t/p/")) {
            // Every size and file name returns the same poster; TMDB's image host returns the
            // requested image at the requested size.
            send(exchange, 200, "image/png", Files.readAllBytes(Path.of("stubs/server/data/poster.png")));
            return;
        }
        // Only the api_key query parameter is accepted; TMDB also takes a bearer token in the
        // Authorization header.
        if (!data.get("api_key").getAsString().equals(query.get("api_key"))) {
            error(exchange, 401, 7, "Invalid API key: You must be granted a valid key.");
            return;
        }
        String[] parts = path.replaceFirst("^/3/", "/").split("/");
        JsonElement reply = null;
        if (parts.length >= 3 && parts.length <= 4 && parts[1].equals("movie")) {
            JsonObject movie = movie(parts[2]);
            if (movie != null && parts.length == 3) {
                reply = details(movie, query.getOrDefault("append_to_response", ""));
            } else if (movie != null) {
                reply = part(movie, parts[3]);
            }
        } else if (parts.length == 4 && parts[1].equals("person") && parts[3].equals("movie_credits")) {
            reply = personCredits(parts[2]);
        }
        if (reply == null) {
            error(exchange, 404, 34, "The resource you requested could not be found.");
        } else {
            json(exchange, 200, reply);
        }
    }

    private JsonObject movie(String id) {
        for (JsonElement movie : data.getAsJsonArray("movies")) {
            if (movie.getAsJsonObject().get("id").getAsString().equals(id)) {
                return movie.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject details(JsonObject movie, String append) {
        JsonObject details = movie.deepCopy();
        details.remove("credits");
        details.remove("videos");
        // Only credits and videos can be appended; TMDB also appends others such as images or
        // similar.
        for (String name : append.split(",")) {
            JsonObject part = part(movie, name);
            if (part != null) {
                part.remove("id");
                details.add(name, part);
            }
        }
        return details;
    }

    private static JsonObject part(JsonObject movie, String name) {
        JsonObject part;
        if (name.equals("credits")) {
            part = movie.getAsJsonObject("credits").deepCopy();
        } else if (name.equals("videos")) {
            part = new JsonObject();
            part.add("results", movie.get("videos").deepCopy());
        } else {
            return null;
        }
        part.add("id", movie.get("id"));
        return part;
    }

    private JsonObject personCredits(String personId) {
        if (!personId.matches("\\d+")) {
            return null;
        }
        JsonObject credits = new JsonObject();
        credits.addProperty("id", Integer.parseInt(personId));
        for (String kind : new String[]{"cast", "crew"}) {
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("movies")) {
                JsonObject movie = element.getAsJsonObject();
                for (JsonElement person : movie.getAsJsonObject("credits").getAsJsonArray(kind)) {
                    if (person.getAsJsonObject().get("id").getAsString().equals(personId)) {
                        JsonObject credit = movie.deepCopy();
                        credit.remove("credits");
                        credit.remove("videos");
                        credit.remove("runtime");
                        credit.add(kind.equals("cast") ? "character" : "job", person.getAsJsonObject().get(kind.equals("cast") ? "character" : "job"));
                        list.add(credit);
                    }
                }
            }
            credits.add(kind, list);
        }
        // A person with no credits here gives 404; TMDB answers an existing person with empty cast
        // and crew lists.
        return credits.getAsJsonArray("cast").size() + credits.getAsJsonArray("crew").size() == 0 ? null : credits;
    }

    private static void error(HttpExchange exchange, int code, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status_code", status);
        error.addProperty("status_message", message);
        error.addProperty("success", false);
        json(exchange, code, error);
    }
}
