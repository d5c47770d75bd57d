/*
 * Drives SearchActivity under Robolectric, opened through Home's search button with
 * SettingActivityTest.fromHome. The tests check that typing filters the channel, movie and series
 * lists, that tapping each kind of result starts the right screen with the right extras, and that
 * a movie in a locked category waits for the parental PIN. The helpers read and click rows by
 * laying out each RecyclerView with SettingActivityTest.row. Tests share the "PREF" preferences
 * and the stored playback state, so the PIN test resets the adult movie category ids in a finally
 * block.
 */
package com.fenvozo.livestore.activities;

import static com.fenvozo.livestore.activities.SettingActivityTest.fromHome;
import static com.fenvozo.livestore.activities.SettingActivityTest.prefs;
import static com.fenvozo.livestore.activities.SettingActivityTest.row;
import static com.fenvozo.livestore.activities.SettingActivityTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.WordModels;
import com.google.gson.Gson;
import com.wolfteuve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.tvui.LockDialog;
import io.realm.Realm;
import server.Servers;

/** Search jobs: channels, movies and series as the user types, opening each kind of result, a locked movie's PIN. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Lays out the list, clicks the row at position and returns the Intent the screen recorded
     * next. It is null when the click started nothing, as when a locked movie waits for the PIN.
     */
    static Intent click(SearchActivity screen, int list, int position) {
        row(screen.findViewById(list), position).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Compares the txt_name text of every row in each of the three lists with the expected names,
     * in order. An empty expected list means that adapter has no items.
     */
    static void assertResults(SearchActivity screen, List<String> channels, List<String> movies, List<String> series) {
        assertEquals(channels, texts(screen.findViewById(R.id.channel_list), R.id.txt_name));
        assertEquals(movies, texts(screen.findViewById(R.id.movie_list), R.id.txt_name));
        assertEquals(series, texts(screen.findViewById(R.id.series_list), R.id.txt_name));
    }

    /**
     * Reads the live category position saved under key (default -1) and returns the name of that
     * entry in LTVApp.liveCategories.
     */
    static String category(String key) {
        return LTVApp.liveCategories.get(prefs().getInt(key, -1)).getName();
    }

    @Test
    public void resultsAsTheUserTypes() {
        SearchActivity screen = fromHome(R.id.btn_search, SearchActivity.class);
        assertResults(screen, List.of(), List.of(), List.of());
        // Appending one letter at a time shows the lists follow each change of the box: "wo"
        // matches "World News 24" and "Little Women" without regard to case.
        screen.searchEdit.append("w");
        screen.searchEdit.append("o");
        assertResults(screen, List.of("World News 24"), List.of("Little Women"), List.of());
        // Upper-case "OU" still finds names with lower-case "ou", so matching ignores case.
        screen.searchEdit.setText("OU");
        assertResults(screen, List.of("Court Side", "Night Lounge"), List.of(), List.of("Harbour Police", "Office Hours"));
        // A lone space gives no result in any list, the same as the empty box at the start.
        screen.searchEdit.setText(" ");
        assertResults(screen, List.of(), List.of(), List.of());
    }

    @Test
    public void openChannelMovieAndSeriesResults() {
        SearchActivity screen = fromHome(R.id.btn_search, SearchActivity.class);
        // "hours" matches only the series "Office Hours", whose Intent carries series id 502 and
        // category "Comedy".
        screen.searchEdit.setText("hours");
        Intent series = click(screen, R.id.series_list, 0);
        assertEquals(SeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("502", series.getStringExtra("series_id"));
        assertEquals("Comedy", series.getStringExtra("category_name"));

        screen.searchEdit.setText("women");
        Intent movie = click(screen, R.id.movie_list, 0);
        assertEquals(MovieInfoActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("Little Women", movie.getStringExtra("name"));
        assertEquals("1101", movie.getStringExtra("stream_id"));
        assertEquals("Drama", movie.getStringExtra("category_name"));

        screen.searchEdit.setText("goal");
        // A channel click opens LiveActivity in full mode. It also stores the category and channel
        // positions in prefs and records the channel as recently played, which the last assertion
        // reads back through the "resume_id" category.
        Intent live = click(screen, R.id.channel_list, 0);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("is_full", false));
        assertEquals("Sports", category("category_pos"));
        assertEquals(0, prefs().getInt("channel_pos", -1));
        assertEquals("Goal TV", PlaybackPositionStore.getInstance()
                .getChannels(new CategoryModel("resume_id", ""), "", false, 0).get(0).getName());
    }

    @Test
    public void lockedMovieAsksThePin() {
        SearchActivity screen = fromHome(R.id.btn_search, SearchActivity.class);
        // the panel's Drama category named as an adult one: the load's rule then locks it
        prefs().edit().putString("vod_categories", prefs().getString("vod_categories", "").replace("Drama", "Adult Drama")).commit();
        // Passes the stored invisible VOD categories back to ApiConfig after the rename, before
        // any search is made.
        ApiConfig.saveHiddenVodCategories(new LocalStore(screen).getInvisibleVodCategories(), screen);
        try {
            WordModels words = new WordModels();
            screen.searchEdit.setText("women");
            // The locked movie starts no screen; the lock dialog appears once the main looper
            // runs.
            assertNull(click(screen, R.id.movie_list, 0));
            shadowOf(Looper.getMainLooper()).idle();
            LockDialog dialog = (LockDialog) screen.getSupportFragmentManager().findFragmentByTag("fragment_lock");
            // OK with an empty box shows the "put PIN" toast. A wrong PIN shows the "incorrect"
            // toast. "0000" finally opens stream 1101.
            dialog.okButton.performClick();
            assertEquals(words.getPut_pin_code(), ShadowToast.getTextOfLatestToast());
            dialog.passwordInput.setText("1234");
            dialog.okButton.performClick();
            assertEquals(words.getPin_incorrect(), ShadowToast.getTextOfLatestToast());
            dialog.passwordInput.setText("0000");
            dialog.okButton.performClick();
            assertEquals("1101", shadowOf(screen).getNextStartedActivity().getStringExtra("stream_id"));

            screen.searchEdit.setText("matrix");
            // The Matrix is outside the locked category, so its click opens stream 1001 at once.
            assertEquals("1001", click(screen, R.id.movie_list, 0).getStringExtra("stream_id"));
            // With parental control off, the locked movie opens directly and keeps its renamed
            // category.
            prefs().edit().putBoolean("parent_control_on", false).commit();
            screen.searchEdit.setText("women");
            assertEquals("Adult Drama", click(screen, R.id.movie_list, 0).getStringExtra("category_name"));

            // a playlist that names the categories of its movies (M3U): the adult rule reads the name in any case
            prefs().edit().putBoolean("parent_control_on", true).putBoolean("is_m3u", true).commit();
            // Builds a movie that has only a name and a category name with Gson.
            Realm.getDefaultInstance().R(List.of(new Gson().fromJson("{\"name\":\"Night Film\",\"category_name\":\"XXX Cinema\"}", MovieModel.class)));
            screen.searchEdit.setText("night film");
            // Null shows the click was held for the PIN because of the "XXX Cinema" category name.
            assertNull(click(screen, R.id.movie_list, 0));
        } finally {
            // Empties the adult movie category ids whatever the assertions did, so the next test
            // starts with none.
            ApiConfig.adultMovieCategoryIds = new ArrayList<>();
            Realm.getDefaultInstance().where(MovieModel.class).c("name", "Night Film").d().d();
        }
    }

    @Test
    public void resultForALiveScreenBackButtonAndPhone() {
        Servers.loadPlaylist();
        // With is_for_result set, a channel pick sets a result and finishes instead of starting
        // the player.
        Intent forResult = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("is_for_result", true);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, forResult).setup().get();
        screen.searchEdit.setText("court");
        row(screen.findViewById(R.id.channel_list), 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("from_search", shadowOf(screen).getResultIntent().getStringExtra("is_changed"));
        assertTrue(screen.isFinishing());
        assertEquals("Sports", category("category_pos"));
        // Court Side is stored as Sports and channel position 1, its index inside that category.
        assertEquals(1, prefs().getInt("channel_pos", -1));

        SearchActivity back = Robolectric.buildActivity(SearchActivity.class, forResult).setup().get();
        back.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        // Back also returns RESULT_OK, but with an empty is_changed extra instead of
        // "from_search".
        assertEquals("", shadowOf(back).getResultIntent().getStringExtra("is_changed"));
        assertTrue(back.isFinishing());

        prefs().edit().putString("device_type", "mobile").commit();
        SearchActivity phone = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Drains the activities the phone screen started during setup, so the next read is the
        // click's.
        while (shadowOf(phone).getNextStartedActivity() != null) {
        }
        phone.searchEdit.setText("lounge");
        Intent lounge = click(phone, R.id.channel_list, 0);
        assertEquals(LiveMobileActivity.class.getName(), lounge.getComponent().getClassName());
        // Lounge belongs to the Adult XXX category.
        assertEquals("Adult XXX", category("category_pos"));
        // the channel of a protected category plays only once the PIN is given
        LiveMobileActivity live = Robolectric.buildActivity(LiveMobileActivity.class, lounge).setup().get();
        // The protected channel has no media URL until the PIN is typed; after "0000" it plays
        // live stream 301.
        assertNull(live.player.getMediaUrl());
        LiveActivityTest.typePin(live, "0000");
        assertEquals(LiveActivityTest.live("301"), live.player.getMediaUrl());
    }
}
