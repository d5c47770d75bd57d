/*
 * Robolectric tests that drive ChangePlaylistActivity through loading a playlist and check what
 * gets stored and which screen opens. They cover a good login, a failed login after a good one, an
 * unreachable server that is retried once it answers, and a malformed URL followed by a load
 * requested while another is marked as running. Helpers from ChangePlaylistActivityTest store
 * playlists, open the screen and choose an entry, and Servers supplies the local Xtream server and
 * the idle wait.
 */
package app.api;

import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.choose;
import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.openPlaylists;
import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.shown;
import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.storePlaylist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.activities.HomeActivity;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import app.tvui.NoConnectionFragment;
import io.realm.Realm;
import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Waits until the activity reports the playlist loaded, then checks that HomeActivity was
     * started, the activity is finishing and the static LoadingActivity.isUpdating flag was
     * cleared.
     */
    private static void assertHomeOpens(ChangePlaylistActivity activity) {
        assertTrue(Servers.idleUntil(() -> activity.isPlaylistLoaded));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(LoadingActivity.isUpdating);
    }

    @Test
    public void loadAPlaylist() {
        ChangePlaylistActivity activity = openPlaylists(null);
        choose(activity, 0, 0);
        assertHomeOpens(activity);
        // The server URL, username and playlist id read back through preferenceHelper show the
        // chosen playlist was written to preferences.
        assertEquals(Servers.xtream.url(), activity.preferenceHelper.getServerUrl());
        assertEquals("demo", activity.preferenceHelper.getUsername());
        assertEquals("1", activity.preferenceHelper.getPlaylistId());
        Realm realm = Realm.getDefaultInstance();
        // The counts and first channel name are the data the test expects from the local Xtream
        // server.
        assertEquals(5, realm.where(EPGChannel.class).d().size());
        assertEquals("World News 24", realm.where(EPGChannel.class).d().get(0).getName());
        assertEquals(3, realm.where(MovieModel.class).d().size());
        assertEquals(2, realm.where(SeriesModel.class).d().size());
        assertEquals(5, activity.preferenceHelper.getVodCategories().size());
    }

    @Test
    public void wrongCredentialsShowAToastAndKeepTheConnectedPlaylist() throws Exception {
        // Both playlists are stored under the same key string later passed to openPlaylists and
        // differ only in the password.
        storePlaylist("02:15:00:00:00:04", "Good", Servers.xtream.url() + "/get.php?username=demo&password=demo1234");
        storePlaylist("02:15:00:00:00:04", "Wrong", Servers.xtream.url() + "/get.php?username=demo&password=wrong");
        ChangePlaylistActivity activity = openPlaylists("02:15:00:00:00:04");
        choose(activity, 0, 0);
        assertHomeOpens(activity);
        choose(activity, 1, 0);
        assertTrue(Servers.idleUntil(() -> "Username or password incorrect".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isPlaylistLoaded);
        assertFalse(LoadingActivity.isUpdating);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failed login must leave the first playlist's id, password and channels in place.
        assertEquals("1", activity.preferenceHelper.getPlaylistId());
        assertEquals("demo1234", activity.preferenceHelper.getPassword());
        assertEquals(5, Realm.getDefaultInstance().where(EPGChannel.class).d().size());
    }

    @Test
    public void noConnectionShowsADialogAndRetries() throws Exception {
        int port;
        // Binds a free local port and closes it at once, so the playlist URL points at a port that
        // refuses connections.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        storePlaylist("02:15:00:00:00:06", "Offline", "http://127.0.0.1:" + port + "/get.php?username=demo&password=demo1234");
        ChangePlaylistActivity activity = openPlaylists("02:15:00:00:00:06");
        choose(activity, 0, 0);
        NoConnectionFragment dialog = shown(activity, "fragment_no_connection");
        assertEquals("No connection", dialog.noConnectionText.getText().toString());
        assertEquals("Could not reach the playlist server. Check the network and try again.", dialog.checkNetworkText.getText().toString());
        assertFalse(activity.isPlaylistLoaded);

        // the server is back: the panel's address now answers (by redirect to the Xtream stand-in)
        HttpServer back = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Answers every request with a 307 redirect that keeps the path and query, so the retry
        // reaches the Xtream server through the old address.
        back.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", Servers.xtream.url() + exchange.getRequestURI());
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
        });
        back.start();
        try {
            dialog.retryButton.performClick();
            assertHomeOpens(activity);
        } finally {
            // Stopped in finally so the port is released even when the assertion fails.
            back.stop(0);
        }
    }

    @Test
    public void malformedUrlIsRefusedAndASecondLoadWaits() throws Exception {
        storePlaylist("02:15:00:00:00:07", "Bad", "not a url");
        ChangePlaylistActivity activity = openPlaylists("02:15:00:00:00:07");
        choose(activity, 0, 0);
        // A malformed URL is reported with the same toast as wrong credentials.
        assertEquals("Username or password incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingActivity.isUpdating);

        // Setting the static flag marks a load as running; the test then checks that
        // loadingPlaylist still names the playlist Bad after the second loadPlaylist call.
        LoadingActivity.setLoading(true);
        activity.loadPlaylist(new com.fenvozo.livestore.models.AppInfoModel.UrlModel());
        assertEquals("Bad", activity.loadingPlaylist.getName());
        // Resets the static flag so later tests do not start with a load marked as running.
        LoadingActivity.setLoading(false);
    }
}
