// Stands in for the maker's device API: per-device playlists and parental password, never activates, serves the update APK.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

public class DeviceApiServer extends StandIn {

    public DeviceApiServer() {
        super("device.json");
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", data.get("apk").getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject request = decode(body(exchange));
        if (request == null) {
            json(exchange, 400, "status", false, "message", "Invalid request");
            return;
        }
        JsonObject device = device(request.get("mac_address").getAsString());
        if (device == null && !request.has("playlist_id") && !request.has("parent_control")) {
            device = register(request.get("mac_address").getAsString().toLowerCase());
        }
        if (device == null) {
            json(exchange, 200, "status", false, "message", "Device not found");
        } else if (request.has("parent_control")) {
            device.add("parent_control", request.get("parent_control"));
            json(exchange, 200, "status", true, "message", "Parental password changed");
        } else if (request.has("url")) {
            save(device, request);
            reply(exchange, device, "Playlist saved");
        } else if (request.has("playlist_id")) {
            boolean removed = device.getAsJsonArray("playlists").remove(playlist(device, request.get("playlist_id").getAsString()));
            if (removed) {
                reply(exchange, device, "Playlist deleted");
            } else {
                json(exchange, 200, "status", false, "message", "Playlist not found");
            }
        } else {
            reply(exchange, device, "");
        }
    }

    private static JsonObject decode(String body) {
        try {
            String payload = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
            int split = Integer.parseInt(payload.substring(payload.length() - 4, payload.length() - 2));
            int padding = Integer.parseInt(payload.substring(payload.length() - 2));
            String encoded = payload.substring(0, split) + payload.substring(split + padding, payload.length() - 4);
            JsonObject request = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
            return request.has("mac_address") ? request : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject device(String mac) {
        for (JsonElement device : data.getAsJsonArray("devices")) {
            if (device.getAsJsonObject().get("mac_address").getAsString().equalsIgnoreCase(mac)) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject register(String mac) {
        JsonObject device = new JsonObject();
        device.addProperty("mac_address", mac);
        device.addProperty("device_key", String.valueOf(100000 + new Random().nextInt(900000)));
        device.addProperty("parent_control", "0000");
        device.add("playlists", new JsonArray());
        data.getAsJsonArray("devices").add(device);
        return device;
    }

    private static JsonObject playlist(JsonObject device, String id) {
        for (JsonElement playlist : device.getAsJsonArray("playlists")) {
            if (playlist.getAsJsonObject().get("id").getAsString().equals(id)) {
                return playlist.getAsJsonObject();
            }
        }
        return null;
    }

    private static void save(JsonObject device, JsonObject request) {
        String id = request.has("playlist_id") ? request.get("playlist_id").getAsString() : "";
        JsonObject playlist = playlist(device, id);
        if (playlist == null) {
            int max = 0;
            for (JsonElement other : device.getAsJsonArray("playlists")) {
                max = Math.max(max, other.getAsJsonObject().get("id").getAsInt());
            }
            playlist = new JsonObject();
            playlist.addProperty("id", String.valueOf(max + 1));
            playlist.addProperty("is_protected", "0");
            device.getAsJsonArray("playlists").add(playlist);
        }
        playlist.add("name", request.has("name") ? request.get("name") : request.get("url"));
        playlist.add("url", request.get("url"));
        if (request.has("is_protected")) {
            playlist.add("is_protected", request.get("is_protected"));
        }
    }

    private void reply(HttpExchange exchange, JsonObject device, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        reply.add("mac_address", device.get("mac_address"));
        reply.add("device_key", device.get("device_key"));
        reply.addProperty("is_activated", false);
        reply.addProperty("expire_date", "");
        reply.add("parent_control", device.get("parent_control"));
        reply.add("urls", device.get("playlists"));
        reply.add("latest_version", data.get("latest_version"));
        reply.addProperty("apk_url", url() + "/update.apk");
        json(exchange, 200, reply);
    }
}
