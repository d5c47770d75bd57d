/*
 * Tests the playlist screen and provides helpers that other test classes import. shown waits for a
 * dialog by tag; openPlaylists goes from the launcher through the device dialog's Cancel to the
 * playlist screen; storePlaylist adds a playlist with a direct device API call; prefs is the
 * "PREF" preferences store the app reads. The tests cover the list rows and the connect menu,
 * adding and editing through the playlist editor, an editor dialog after the activity is
 * recreated, deleting and its server errors, loading the saved playlist at start, and editing the
 * connected playlist.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.MainActivity;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.wolfteuve.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.LoadingActivity;
import app.network.DeviceApiRequest;
import app.tvui.ConnectFragment;
import app.tvui.DescriptionFragment;
import app.tvui.ExitFragment;
import server.Servers;
import tvui.PlaylistFragment;

@RunWith(RobolectricTestRunner.class)
public class ChangePlaylistActivityTest {

    /** Waits until the dialog with this tag shows. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T shown(FragmentActivity activity, String tag) {
        // The dialog must exist, have built its Dialog and be showing, because a fragment can be
        // found before its window is up. The result of idleUntil is ignored, so on timeout the
        // caller gets whatever is found, null or a dialog that is not showing, and fails on its
        // own assertion.
        Servers.idleUntil(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        // The cast is unchecked; a tag whose dialog is of another type fails with
        // ClassCastException where the caller assigns the result.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The launcher with this device's MAC (null: the known device), the device screen's Cancel, then the playlist screen. */
    public static ChangePlaylistActivity openPlaylists(String mac) {
        Servers.start();
        LoadingActivity.setLoading(false);
        if (mac != null) {
            prefs().edit().putString("mac_address", mac).commit();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DescriptionFragment screen = shown(main, "fragment_description");
        screen.cancelButton.performClick();
        // Cancel starts ChangePlaylistActivity, and the Intent it started is reused so that its
        // extras reach the screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePlaylistActivity.class, next).setup().get();
    }

    /** Stores a playlist for this device by the test's own device API call, as the web portal would. */
    public static void storePlaylist(String mac, String name, String url) throws Exception {
        Servers.start();
        prefs().edit().putString("mac_address", mac).commit();
        // The request is built from the device data in the store, which includes the MAC just
        // written. Adding a name and a URL makes it a request that stores a playlist.
        JSONObject request = DeviceApiRequest.device(new LocalStore(RuntimeEnvironment.getApplication()));
        request.put("name", name).put("url", url);
        // A one-element array lets the callback hand its reply out of the lambda. The assertion
        // fails if no reply arrives while idling.
        JSONObject[] reply = new JSONObject[1];
        DeviceApiRequest.send(RuntimeEnvironment.getApplication(), request, 4000, (json, code) -> reply[0] = json);
        assertTrue(Servers.idleUntil(() -> reply[0] != null));
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    public static View row(ChangePlaylistActivity activity, int position) {
        return item(activity.recyclerView, position);
    }

    private static View item(RecyclerView list, int position) {
        // A RecyclerView that has not been laid out has no view holders, so it is measured and
        // laid out in a fixed 1000 by 2000 area first. A position outside what that area binds
        // gives a null holder and a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a playlist row, then the connect menu's option (0 connect, 1 edit, 2 delete). */
    public static void choose(ChangePlaylistActivity activity, int position, int option) {
        row(activity, position).performClick();
        // The explicit <ConnectFragment> is needed because, inside a call chain, T would otherwise
        // be inferred as DialogFragment, which has no recyclerView field.
        item(ChangePlaylistActivityTest.<ConnectFragment>shown(activity, "fragment_connect").recyclerView, option).performClick();
        // The condition is already true, so this call is used only for the idling it performs.
        Servers.idleUntil(() -> true);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void playlistListAndConnectMenu() {
        ChangePlaylistActivity activity = openPlaylists(null);
        // The known device has two playlists. The locked one shows "Protected" in place of its
        // URL, and the last row is the add-playlist entry.
        assertEquals("Home panel", text(row(activity, 0), R.id.txt_name));
        assertEquals(Servers.xtream.url() + "/get.php?username=demo&password=demo1234&type=m3u_plus&output=ts",
                text(row(activity, 0), R.id.txt_url));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.txt_connected).getVisibility());
        assertEquals("Locked panel", text(row(activity, 1), R.id.txt_name));
        assertEquals("Protected", text(row(activity, 1), R.id.txt_url));
        assertEquals(activity.wordModel.getAdd_playlist(), text(row(activity, 2), R.id.txt_name));

        row(activity, 0).performClick();
        ConnectFragment menu = shown(activity, "fragment_connect");
        assertEquals("Home panel", ((TextView) menu.getView().findViewById(R.id.txt_portal_name)).getText().toString());
        String[] options = {"Connect", "Edit", "Delete"};
        for (int i = 0; i < 3; i++) {
            assertEquals(options[i], ((TextView) item(menu.recyclerView, i)).getText().toString());
        }
        // Back removes the connect menu from the fragment manager altogether, not just hides it.
        menu.backButton.performClick();
        Servers.idleUntil(() -> true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_connect"));

        // Editing the protected playlist is refused with a toast, and no editor opens.
        choose(activity, 1, 1);
        assertEquals("Playlist is protected", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_playlist"));
    }

    @Test
    public void addAndEditAPlaylist() {
        ChangePlaylistActivity activity = openPlaylists("02:15:00:00:00:02");
        // The test servers know no playlist for this MAC, so the only row is the add entry.
        assertEquals(0, activity.playlists.size());
        row(activity, 0).performClick();
        PlaylistFragment editor = shown(activity, "fragment_playlist");
        editor.nameInput.setText("Sport");
        // The host is entered with a trailing slash, yet the saved URL has no double slash, and
        // the editor later shows the host without the slash.
        editor.hostInput.setText(Servers.xtream.url() + "/");
        editor.usernameInput.setText("demo");
        editor.passwordInput.setText("demo1234");
        editor.getView().findViewById(R.id.btn_save).performClick();
        assertTrue(Servers.idleUntil(() -> activity.playlists.size() == 1));
        assertEquals("Sport", activity.playlists.get(0).getName());
        assertEquals(Servers.xtream.url() + "/get.php?username=demo&password=demo1234&type=m3u_plus&output=ts",
                activity.playlists.get(0).getUrl());
        String id = activity.playlists.get(0).getId();

        choose(activity, 0, 1);
        PlaylistFragment edit = shown(activity, "fragment_playlist");
        assertEquals(Servers.xtream.url(), edit.hostInput.getText().toString());
        assertEquals("demo", edit.usernameInput.getText().toString());
        assertEquals("demo1234", edit.passwordInput.getText().toString());
        edit.nameInput.setText("Sport HD");
        edit.getView().findViewById(R.id.btn_save).performClick();
        assertTrue(Servers.idleUntil(() -> "Sport HD".equals(activity.playlists.get(0).getName())));
        assertEquals(1, activity.playlists.size());
        // Saving the edit keeps the playlist's id and leaves a single entry, so it updates the
        // playlist instead of adding a new one.
        assertEquals(id, activity.playlists.get(0).getId());
        assertEquals("Sport HD", text(row(activity, 0), R.id.txt_name));
    }

    @Test
    public void aDialogRebuiltByTheSystemCloses() {
        // Reuses the Intent of a screen that was already opened, so the rebuilt screen starts the
        // same way.
        Intent intent = openPlaylists("02:15:00:00:00:21").getIntent();
        ActivityController<ChangePlaylistActivity> screen = Robolectric.buildActivity(ChangePlaylistActivity.class, intent).setup();
        row(screen.get(), 0).performClick();
        shown(screen.get(), "fragment_playlist");
        // The editor dialog that recreate() rebuilds must close itself. Opening the editor again
        // afterwards shows the add-playlist title.
        screen.recreate();
        Servers.idleUntil(() -> true);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("fragment_playlist"));
        row(screen.get(), 0).performClick();
        PlaylistFragment editor = shown(screen.get(), "fragment_playlist");
        assertEquals(screen.get().wordModel.getAdd_playlist(), ((TextView) editor.getView().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void deleteAPlaylistThroughTheDeviceApi() throws Exception {
        Servers.start();
        storePlaylist("02:15:00:00:00:03", "Old panel", Servers.xtream.url() + "/get.php?username=demo&password=demo1234");
        ChangePlaylistActivity activity = openPlaylists("02:15:00:00:00:03");
        assertEquals("Old panel", activity.playlists.get(0).getName());
        choose(activity, 0, 2);
        ExitFragment confirm = shown(activity, "fragment_delete");
        confirm.okButton.performClick();
        assertTrue(Servers.idleUntil(() -> activity.playlists.isEmpty()));
        // The deletion also empties the URL list held in LTVApp.appInfo.
        assertEquals(0, LTVApp.appInfo.getUrls().size());
        assertEquals(activity.wordModel.getAdd_playlist(), text(row(activity, 0), R.id.txt_name));
    }

    @Test
    public void editorAndDeviceApiErrors() throws Exception {
        Servers.start();
        storePlaylist("02:15:00:00:00:05", "Gone panel", Servers.xtream.url() + "/get.php?username=demo&password=demo1234");
        ChangePlaylistActivity activity = openPlaylists("02:15:00:00:00:05");
        // With one stored playlist, row 1 is the add entry.
        row(activity, 1).performClick();
        PlaylistFragment editor = shown(activity, "fragment_playlist");
        editor.hostInput.setText(Servers.xtream.url());
        // Only the host is filled in, so saving shows an error and leaves the dialog open; it is
        // dismissed by hand.
        editor.getView().findViewById(R.id.btn_save).performClick();
        assertEquals("Fill in the server URL, username and password", editor.errorText.getText().toString());
        assertTrue(editor.getDialog().isShowing());
        editor.dismiss();

        // removed elsewhere (the web portal) while the screen still lists it: the device API refuses, the row stays
        JSONObject delete = DeviceApiRequest.device(new LocalStore(activity));
        // A request with only a playlist_id removes that playlist on the server.
        delete.put("playlist_id", activity.playlists.get(0).getId());
        boolean[] done = new boolean[1];
        DeviceApiRequest.send(activity, delete, 2000, (json, code) -> done[0] = true);
        Servers.idleUntil(() -> done[0]);
        choose(activity, 0, 2);
        ExitFragment confirm = shown(activity, "fragment_delete");
        confirm.okButton.performClick();
        // The screen still lists the playlist, so the delete from the screen gets "Playlist not
        // found" and the row stays.
        assertTrue(Servers.idleUntil(() -> "Playlist not found".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, activity.playlists.size());
    }

    @Test
    public void savedPlaylistIsMarkedAndLoadedAtStart() {
        Servers.start();
        // A stored playlist_id of "1" matches the known device's first playlist. That playlist is
        // marked as connected, loaded at start, and leads on to HomeActivity.
        prefs().edit().putString("playlist_id", "1").commit();
        ChangePlaylistActivity activity = openPlaylists(null);
        assertEquals(0, activity.selectedPlaylistPosition);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.txt_connected).getVisibility());
        assertTrue(Servers.idleUntil(() -> activity.isPlaylistLoaded));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingTheConnectedPlaylistDropsTheConnection() throws Exception {
        Servers.start();
        storePlaylist("02:15:00:00:00:08", "Mine", Servers.xtream.url() + "/get.php?username=demo&password=demo1234");
        ChangePlaylistActivity first = openPlaylists("02:15:00:00:00:08");
        choose(first, 0, 0);
        assertTrue(Servers.idleUntil(() -> first.isPlaylistLoaded));
        // Reopened with "is_home" set to false, the new screen reports the playlist as already
        // loaded straight after setup.
        Intent again = new Intent(first, ChangePlaylistActivity.class).putExtra("is_home", false);
        ChangePlaylistActivity activity = Robolectric.buildActivity(ChangePlaylistActivity.class, again).setup().get();
        assertTrue(activity.isPlaylistLoaded);
        choose(activity, 0, 1);
        PlaylistFragment editor = shown(activity, "fragment_playlist");
        // Saving the connected playlist, even unchanged, keeps it selected but clears the loaded
        // flag. Connecting again loads "Mine" anew.
        editor.getView().findViewById(R.id.btn_save).performClick();
        assertTrue(Servers.idleUntil(() -> activity.selectedPlaylistPosition == 0 && !activity.isPlaylistLoaded));
        choose(activity, 0, 0);
        assertEquals("Mine", activity.loadingPlaylist.getName());
        assertTrue(Servers.idleUntil(() -> activity.isPlaylistLoaded));
    }
}
