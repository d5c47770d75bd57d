/*
 * Creates the four server objects and rewrites the known device's playlist URLs only on the first
 * start() call in a JVM, then on every call points the app's static API settings and its saved MAC
 * address at those servers. idleUntil runs Robolectric's main looper while background requests
 * finish. loadPlaylist chains start(), a MainActivity launch and a first-playlist load into one
 * ready ChangePlaylistActivity.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvozo.livestore.MainActivity;
import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.api.ApiConfig;

/** The stand-in servers, started once, and the app's settings pointed at them as the start does. */
public final class Servers {
    public static XtreamServer xtream;
    public static DeviceApiServer device;
    public static TmdbServer tmdb;
    public static SubtitleServer subtitles;
    /** The device the device API knows, with its playlists pointed at the Xtream stand-in. */
    public static JsonObject knownDevice;

    public static void start() {
        // A null xtream marks "not started", so servers are built once per JVM, while the settings
        // below are reset on every call, undoing whatever an earlier test changed.
        if (xtream == null) {
            xtream = new XtreamServer();
            device = new DeviceApiServer();
            tmdb = new TmdbServer();
            subtitles = new SubtitleServer();
            // Only the first entry of the devices array is used, and the MAC saved below is taken
            // from it.
            knownDevice = device.data.getAsJsonArray("devices").get(0).getAsJsonObject();
            for (JsonElement playlist : knownDevice.getAsJsonArray("playlists")) {
                String url = playlist.getAsJsonObject().get("url").getAsString();
                // Keeps the path from /get.php onward and swaps in the Xtream server's base URL.
                // Gson hands back the nested objects themselves, so this edits device.data in
                // place. A URL without /get.php gives indexOf -1, and substring then throws.
                playlist.getAsJsonObject().addProperty("url", xtream.url() + url.substring(url.indexOf("/get.php")));
            }
        }
        // Clearing first leaves the device server's base URL as the only entry, however often
        // start() runs.
        NetworkUtils.getApiUrls().clear();
        NetworkUtils.getApiUrls().add(device.url() + "/api/");
        ApiConfig.updateUrl = device.url() + "/update.apk";
        ApiConfig.tmdbUrl = tmdb.url() + "/3/";
        ApiConfig.subtitleUrl = subtitles.url() + "/api/v1/";
        // Keys and login are read from each server's own data, so the app sends exactly the values
        // those servers were built with.
        ApiConfig.tmdbApiKey = tmdb.data.get("api_key").getAsString();
        ApiConfig.imageBaseUrl = tmdb.url() + "/t/p/w185";
        ApiConfig.apiKey = subtitles.data.get("api_key").getAsString();
        JsonObject subtitleUser = subtitles.data.getAsJsonArray("users").get(0).getAsJsonObject();
        ApiConfig.subtitleUsername = subtitleUser.get("username").getAsString();
        ApiConfig.subtitlePassword = subtitleUser.get("password").getAsString();
        ApiConfig.downloadUrl = subtitles.url() + "/api/v1/download";
        // commit() writes synchronously, so the MAC is stored before any activity started
        // afterwards reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE).edit()
                .putString("mac_address", knownDevice.get("mac_address").getAsString()).commit();
    }

    /** Runs the main looper while the network threads answer, until the condition holds (at most 10 s). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 400 rounds with a 25 ms sleep give the 10 s ceiling; idle() runs queued main-thread
        // work, such as posted callbacks, before each check.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A timeout returns false instead of throwing; loadPlaylist ignores the result, so a
        // stalled load shows up only in the caller's own checks.
        return false;
    }

    /** Opens the app, which asks the device API for its playlists, then loads the first one from the Xtream stand-in. */
    public static ChangePlaylistActivity loadPlaylist() {
        start();
        // Cleared so the wait below sees the value set by this launch, not one left over from an
        // earlier test.
        LTVApp.appInfo = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> LTVApp.appInfo != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePlaylistActivity.class).putExtra("is_home", false);
        ChangePlaylistActivity activity = Robolectric.buildActivity(ChangePlaylistActivity.class, intent).setup().get();
        // get(0) throws if setup left playlists empty.
        activity.loadPlaylist(activity.playlists.get(0));
        idleUntil(() -> activity.isPlaylistLoaded);
        return activity;
    }
}
