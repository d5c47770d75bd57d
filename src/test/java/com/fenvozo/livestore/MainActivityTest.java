/*
 * Robolectric tests of the launcher activity and the device dialog it shows. Most tests call
 * launch, which starts the test servers, can store a MAC in the "PREF" preferences and builds
 * MainActivity; the tests then wait for the "fragment_description" dialog with the shared shown
 * helper. They check what the dialog reports for a known device, for a new device and for a device
 * with neither a MAC nor an API address, and which activity or dialog its buttons open. The last
 * test checks that several request types add no Volley dispatcher threads.
 */
package com.fenvozo.livestore;

import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.prefs;
import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.NetworkDispatcher;
import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.util.NetworkUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiKeyRequester;
import app.network.AuthenticatedJsonPoster;
import app.network.DeviceApiRequest;
import app.tvui.DescriptionFragment;
import app.tvui.ServerUrlFragment;
import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A null mac leaves the stored MAC untouched, so the dialog reports the device the test
     * servers already know (00:1a:79:4c:2e:01 in the first test). commit() writes synchronously,
     * so the value is stored before the activity is built.
     */
    private static MainActivity launch(String mac) {
        Servers.start();
        if (mac != null) {
            prefs().edit().putString("mac_address", mac).commit();
        }
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // dialog can be shown.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void deviceScreenShowsTheDeviceAndContinues() {
        MainActivity activity = launch(null);
        DescriptionFragment screen = shown(activity, "fragment_description");
        // These values are the test server's record for the known device, which has two playlists
        // and no subscription.
        assertEquals("00:1a:79:4c:2e:01", text(screen.macAddressText));
        assertEquals("418265", text(screen.deviceKeyText));
        assertEquals("No subscription", text(screen.subscriptionText));
        assertEquals("Playlists on this device: 2", text(screen.descriptionText));
        assertEquals("Continue", text(screen.reloadButton));
        // On this device the button reads Continue, opens the playlist screen and finishes the
        // launcher.
        screen.reloadButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePlaylistActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newDeviceIsNotActivatedAndContinuesToTheWebsite() {
        // The test servers do not know this MAC yet, so the device is not activated.
        MainActivity activity = launch("02:15:00:00:00:01");
        DescriptionFragment screen = shown(activity, "fragment_description");
        assertFalse(AppConfig.isActivated(activity));
        assertEquals("Open Website", text(screen.reloadButton));
        assertEquals("02:15:00:00:00:01", text(screen.macAddressText));
        // The key for a new device is only checked for its shape, six digits, and not for a fixed
        // value.
        assertTrue(text(screen.deviceKeyText).matches("\\d{6}"));
        assertEquals("No playlist on this device yet. Add one on the website or in the app.", text(screen.descriptionText));
        screen.reloadButton.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://playlist-portal.example/manage-playlists/login/", web.getDataString());
        // Opening the website leaves the launcher running, unlike Continue.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelOpensThePlaylists() {
        MainActivity activity = launch(null);
        DescriptionFragment screen = shown(activity, "fragment_description");
        screen.cancelButton.performClick();
        assertEquals(ChangePlaylistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutMacOrDeviceApiAndTvContinueOpensThePlaylistEditor() {
        Servers.start();
        // An empty MAC together with the "tv" device type makes the activity fall back to the
        // device id. Clearing the API URL list leaves the activity no address to send a device
        // request to.
        prefs().edit()
                .putString("mac_address", "").putString("device_type", "tv").commit();
        NetworkUtils.getApiUrls().clear();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            DescriptionFragment screen = shown(activity, "fragment_description");
            // Builds the expected MAC from the device id. Twelve zeros are appended so that a
            // short id still yields twelve characters; the text is lower-cased and cut to twelve;
            // then a colon is inserted after every pair except the last. For example, "abc"
            // becomes "abc000000000", which formats as "ab:c0:00:00:00:00".
            String id = (NetworkUtils.getDeviceId(activity) + "000000000000").toLowerCase();
            assertEquals(id.substring(0, 12).replaceAll("(..)(?!$)", "$1:"), text(screen.macAddressText));
            // With no API URL, the dialog reports no connection.
            assertEquals("No connection", text(screen.descriptionText));
            // In this state the button opens the server URL editor instead of the playlist screen,
            // and the editor's status line ends with the derived MAC.
            screen.reloadButton.performClick();
            ServerUrlFragment editor = shown(activity, "fragment_server_url");
            assertNotNull(editor);
            assertTrue(editor.statusText.getText().toString().endsWith(text(screen.macAddressText)));
        } finally {
            // Runs in finally so that Servers.start() is called again even when an assertion above
            // fails.
            Servers.start();
        }
    }

    @Test
    public void requestsShareOneQueueOfNetworkThreads() throws Exception {
        MainActivity activity = launch(null);
        shown(activity, "fragment_description");
        // Counts the live threads of Volley's NetworkDispatcher class after the launcher's own
        // requests have started.
        long threads = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        for (int i = 0; i < 3; i++) {
            DeviceApiRequest.send(activity, DeviceApiRequest.device(new LocalStore(activity)), 2000, (json, code) -> { });
        }
        ApiKeyRequester login = new ApiKeyRequester(activity);
        login.callback = (json, code) -> { };
        login.post(Servers.subtitles.url() + "/api/v1/login", "key");
        AuthenticatedJsonPoster search = new AuthenticatedJsonPoster(activity);
        search.callback = json -> { };
        search.post(new JSONObject(), Servers.subtitles.url() + "/api/v1/download", "key", "token");
        // Three device requests, one login post and one download post must leave the count
        // unchanged, so they all run on dispatchers that already exist.
        assertEquals(threads, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }
}
