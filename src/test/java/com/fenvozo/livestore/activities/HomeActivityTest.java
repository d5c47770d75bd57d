/*
 * Drives the home screen under Robolectric after a playlist load and checks where each button
 * leads. openHome builds Home from the intent that the loaded playlist screen started. opens
 * clicks one button and checks the class of the started screen, and also LTVApp.contentType when a
 * non-zero value is expected. It then builds that screen from the intent and checks it did not
 * finish during setup. The device_type and is_grid preferences change between clicks, so each
 * later click in eachContentScreenOpens depends on the preferences set before it.
 */
package com.fenvozo.livestore.activities;

import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.choose;
import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.prefs;
import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.row;
import static com.fenvozo.livestore.activities.ChangePlaylistActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.apps.LTVApp;
import com.wolfteuve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.LoadingActivity;
import server.Servers;
import tvui.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static HomeActivity openHome() {
        // The static loading flag is set false before the playlist is loaded, and Home is then
        // built from the intent the returned playlist screen started.
        LoadingActivity.setLoading(false);
        ChangePlaylistActivity loaded = Servers.loadPlaylist();
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(loaded).getNextStartedActivity()).setup().get();
    }

    private static void opens(HomeActivity home, int button, Class<? extends Activity> screen, int contentType) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Zero means the caller does not check the content type; the live button passes 0 except
        // in grid mode, where 1 is expected.
        if (contentType != 0) {
            assertEquals(contentType, LTVApp.contentType);
        }
        // Building the opened screen from exactly the intent Home sent checks that it can set up
        // from it; a screen that finishes during setup fails with its class name as the message.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(screen.getSimpleName(), opened.isFinishing());
    }

    @Test
    public void eachContentScreenOpens() {
        HomeActivity home = openHome();
        // The counts shown on Home come from the loaded playlist: 5 live channels, 3 movies and 2
        // series.
        assertEquals("5", ((TextView) home.findViewById(R.id.txt_live_count)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.txt_movie_count)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.txt_series_count)).getText().toString());
        opens(home, R.id.btn_live, LiveMobileActivity.class, 0);
        opens(home, R.id.btn_movies, CategoryActivity.class, 2);
        opens(home, R.id.btn_series, CategoryActivity.class, 3);
        opens(home, R.id.btn_catchup, CatchUpActivity.class, 0);
        opens(home, R.id.btn_search, SearchActivity.class, 0);
        opens(home, R.id.btn_settings, SettingActivity.class, 0);
        // From here Home acts as a TV: the same content buttons open LiveActivity, MovieActivity
        // and SeriesActivity instead of LiveMobileActivity and CategoryActivity.
        prefs().edit().putString("device_type", "tv").commit();
        opens(home, R.id.btn_live, LiveActivity.class, 0);
        opens(home, R.id.btn_movies, MovieActivity.class, 2);
        opens(home, R.id.btn_series, SeriesActivity.class, 3);
        // Settings' category layout "grid": each content button opens the category grid of its type
        prefs().edit().putBoolean("is_grid", true).commit();
        // Grid mode takes precedence over the TV device type set above, so live also opens
        // CategoryActivity, with content type 1.
        opens(home, R.id.btn_live, CategoryActivity.class, 1);
        opens(home, R.id.btn_movies, CategoryActivity.class, 2);
        opens(home, R.id.btn_series, CategoryActivity.class, 3);
    }

    @Test
    public void changePlaylist() {
        HomeActivity home = openHome();
        home.findViewById(R.id.btn_change_playlist).performClick();
        // The change playlist button first shows a dialog tagged fragment_change_playlist; the
        // playlist screen starts only after its OK.
        MessageDialog dialog = shown(home, "fragment_change_playlist");
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is read with a default of true, so this passes only if Home put false
        // explicitly.
        assertFalse(intent.getBooleanExtra("is_home", true));
        assertTrue(home.isFinishing());

        // the loaded playlist is marked connected; connecting it again opens Home without a new load
        ChangePlaylistActivity playlists = Robolectric.buildActivity(ChangePlaylistActivity.class, intent).setup().get();
        assertTrue(playlists.isPlaylistLoaded);
        assertEquals(View.VISIBLE, row(playlists, 0).findViewById(R.id.txt_connected).getVisibility());
        choose(playlists, 0, 0);
        // isUpdating staying false shows no reload was started; the playlist screen opens Home
        // directly and finishes.
        assertFalse(LoadingActivity.isUpdating);
        assertEquals(HomeActivity.class.getName(), shadowOf(playlists).getNextStartedActivity().getComponent().getClassName());
        assertTrue(playlists.isFinishing());
    }
}
