/*
 * Drives the movie screens from Home through grids, info, credits and players, checking both what
 * is shown and what is stored. Most tests begin with openFromHome, which loads the playlist, sets
 * device_type, clicks a Home button and opens the screen named in the started intent. open and
 * next idle the main looper, so posted work and started intents are settled before checks. Stored
 * state is read back through PlaybackPositionStore's realm and through LocalStore. Playback tests
 * set StreamPlayer.streamDuration to one hour before clicking play, and the saved positions and
 * progress follow from that length.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.MovieModel;
import com.google.gson.Gson;
import com.wolfteuve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.tvui.ExitFragment;
import app.tvui.LockDialog;
import media.StreamPlayer;
import server.Servers;

/** Movies: grids, search, sort, PIN, favourites, info from the panel and TMDB, credits, playback, subtitles. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    /**
     * Builds and sets up the screen, then runs every task already due on the main looper, so
     * asynchronous setup is reflected in later checks.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Idles first, so an activity started from a posted task is already queued; returns null when
     * nothing was started.
     */
    static Intent next(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static <T extends Activity> T openFromHome(int button, Class<T> type, String device) {
        Servers.loadPlaylist();
        prefs().edit().putString("device_type", device).commit();
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(button).performClick();
        Intent intent = next(home);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Returns the row view at a position. The animator is removed so rows appear without animation
     * delay, and the list is measured and laid out 8000 px square so that rows of these small
     * lists are bound. A position with no bound holder throws a NullPointerException here.
     */
    static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.setItemAnimator(null);
        list.scrollToPosition(position);
        int size = View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 8000, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads txt_name for each adapter position in order, binding each row through item.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(item(list, i).findViewById(R.id.txt_name)));
        return names;
    }

    /**
     * Returns null if no lock dialog is shown.
     */
    static LockDialog lock(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return (LockDialog) screen.getSupportFragmentManager().findFragmentByTag("fragment_lock");
    }

    @Test
    public void categoriesGridSearchSortAndFavourites() {
        MovieActivity screen = openFromHome(R.id.btn_movies, MovieActivity.class, "tv");
        // See All counts all three movies; category rows 3 and 4 are Action with two movies and
        // Drama with one.
        assertEquals("See All(3)", text(screen.categoryTitle));
        item(screen.categoryList, 3).performClick();
        assertEquals("Action(2)", text(screen.categoryTitle));
        assertEquals(List.of("The Matrix", "Speed"), names(screen.movieGrid));
        item(screen.categoryList, 4).performClick();
        assertEquals("Drama(1)", text(screen.categoryTitle));
        assertEquals(List.of("Little Women"), names(screen.movieGrid));
        item(screen.categoryList, 3).performClick();
        // Search filters within the selected category, and the count in the title follows the
        // filter: "spe" leaves only Speed, giving Action(1).
        screen.searchEdit.setText("spe");
        assertEquals("Action(1)", text(screen.categoryTitle));
        assertEquals(List.of("Speed"), names(screen.movieGrid));
        screen.searchEdit.setText("");
        // After the search is cleared, the sort button puts Speed before The Matrix.
        screen.findViewById(R.id.btn_sort).performClick();
        assertEquals(List.of("Speed", "The Matrix"), names(screen.movieGrid));

        // A long press sets the favourite in two places, the Realm MovieModel flag and the
        // favourite list in prefs, and shows image_fav on the row; category row 1 is the favourite
        // list.
        item(screen.movieGrid, 0).performLongClick();
        MovieModel speed = PlaybackPositionStore.getInstance().realm.where(MovieModel.class).c("name", "Speed").e();
        assertTrue(speed.isIs_favorite());
        assertEquals(List.of("Speed"), screen.prefs.getFavoriteMovies());
        assertEquals(View.VISIBLE, item(screen.movieGrid, 0).findViewById(R.id.image_fav).getVisibility());
        item(screen.categoryList, 1).performClick();
        assertEquals("Favorite(1)", text(screen.categoryTitle));
        assertEquals(List.of("Speed"), names(screen.movieGrid));
        // A long press inside the favourite category clears both again, and the object read
        // earlier shows the cleared flag.
        item(screen.movieGrid, 0).performLongClick();
        assertFalse(speed.isIs_favorite());
        assertEquals(List.of(), screen.prefs.getFavoriteMovies());
    }

    @Test
    public void lockedCategoryAndItsMovieAskThePin() {
        Servers.loadPlaylist();
        // Renames Drama to Adult Drama in the stored category JSON before the screen opens, and
        // that category then asks for the PIN.
        prefs().edit().putString("vod_categories", prefs().getString("vod_categories", "").replace("\"Drama\"", "\"Adult Drama\"")).commit();
        MovieActivity screen = open(MovieActivity.class, null);
        // Empties the started-activity queue, so next(screen) below sees only intents from this
        // screen's clicks.
        shadowOf(screen).clearNextStartedActivities();
        item(screen.categoryList, 4).performClick();
        LockDialog dialog = lock(screen);
        // While the dialog is open the title still reads See All(3); the category changes only
        // after the right PIN.
        assertEquals("See All(3)", text(screen.categoryTitle));
        // OK with no input shows the put-PIN text and a wrong PIN shows the incorrect text, both
        // taken from wordModel.
        dialog.okButton.performClick();
        assertEquals(screen.wordModel.getPut_pin_code(), ShadowToast.getTextOfLatestToast());
        dialog.passwordInput.setText("1234");
        dialog.okButton.performClick();
        assertEquals(screen.wordModel.getPin_incorrect(), ShadowToast.getTextOfLatestToast());
        dialog.passwordInput.setText("0000");
        dialog.okButton.performClick();
        assertEquals("Adult Drama(1)", text(screen.categoryTitle));

        // A movie in the locked category asks for the PIN again before its info screen starts, so
        // next is null until then.
        item(screen.movieGrid, 0).performClick();
        assertNull(next(screen));
        dialog = lock(screen);
        dialog.passwordInput.setText("0000");
        dialog.okButton.performClick();
        Intent intent = next(screen);
        assertEquals("Little Women", intent.getStringExtra("name"));
        assertEquals("Adult Drama", intent.getStringExtra("category_name"));

        // With is_m3u on, isLocked reports a movie whose only field is category_name "Adult
        // Movies" as locked.
        prefs().edit().putBoolean("is_m3u", true).commit();
        assertTrue(MovieActivity.isLocked(screen.prefs, new Gson().fromJson("{\"category_name\":\"Adult Movies\"}", MovieModel.class)));
    }

    @Test
    public void phoneCategoryScreenOpensTheGridThatReportsFavourites() {
        // On a phone Movies opens CategoryActivity; its row 4 starts MovieSecondActivity for
        // Drama.
        CategoryActivity categories = openFromHome(R.id.btn_movies, CategoryActivity.class, "mobile");
        item(categories.categoryRecyclerView, 4).performClick();
        MovieSecondActivity screen = open(MovieSecondActivity.class, next(categories));
        assertEquals("Drama(1)", text(screen.categoryTitle));
        item(screen.movieGrid, 0).performLongClick();
        assertEquals(List.of("Little Women"), screen.preferences.getFavoriteMovies());
        // After a favourite change the second screen's result is RESULT_OK with is_changed set to
        // "movie".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("movie", shadowOf(screen).getResultIntent().getStringExtra("is_changed"));
        item(screen.movieGrid, 0).performClick();
        assertEquals("Drama", next(screen).getStringExtra("category_name"));
        // Row 1 of the category screen opens favourites, which now hold Little Women.
        item(categories.categoryRecyclerView, 1).performClick();
        MovieSecondActivity favourites = open(MovieSecondActivity.class, next(categories));
        assertEquals("Favorite(1)", text(favourites.categoryTitle));
        assertEquals(List.of("Little Women"), names(favourites.movieGrid));
    }

    /**
     * Opens the info screen for a grid position; each caller here picks an Action movie, which is
     * checked through category_name. It then waits for castList to get an adapter before
     * returning.
     */
    static MovieInfoActivity openInfo(MovieActivity grid, int position) {
        item(grid.movieGrid, position).performClick();
        Intent intent = next(grid);
        assertEquals("Action", intent.getStringExtra("category_name"));
        MovieInfoActivity info = open(MovieInfoActivity.class, intent);
        Servers.idleUntil(() -> info.castList.getAdapter() != null);
        return info;
    }

    static MovieInfoActivity openInfo(int position) {
        return openInfo(openFromHome(R.id.btn_movies, MovieActivity.class, "tv"), position);
    }

    @Test
    public void infoCastTrailerAndActorMovies() {
        MovieInfoActivity info = openInfo(0);
        // Rating, genres and director are shown after the cast is loaded; the trailer button
        // becomes visible later, hence the second wait.
        assertEquals("8.2", text(info.ratingText));
        assertEquals("Action, Science Fiction", text(info.genreText));
        assertEquals("Lana Wachowski", text(info.directorText));
        assertEquals(List.of("Keanu Reeves", "Carrie-Anne Moss"), names(info.castList));
        Servers.idleUntil(() -> info.trailerButton.getVisibility() == View.VISIBLE);
        info.trailerButton.performClick();
        assertEquals("https://www.youtube.com/watch?v=vKQi3bBA1y8", next(info).getDataString());

        // Cast row 0 passes person_id 6384 to the credits screen, which lists two movies;
        // selecting row 1 shows its release date, and the open button passes stream_id 1002.
        item(info.castList, 0).performClick();
        Intent intent = next(info);
        assertEquals(6384, intent.getIntExtra("person_id", 0));
        MovieCreditActivity credits = open(MovieCreditActivity.class, intent);
        Servers.idleUntil(() -> credits.creditAdapter.getItemCount() == 2);
        assertEquals(List.of("The Matrix", "Speed"), names(credits.creditView));
        assertEquals("The Matrix", text(credits.titleText));
        item(credits.creditView, 1).performClick();
        assertEquals("1994-06-09", text(credits.releaseText));
        credits.openButton.performClick();
        assertEquals("1002", next(credits).getStringExtra("stream_id"));
    }

    @Test
    public void externalPlayerAndRecentList() {
        MovieInfoActivity info = openInfo(0);
        // With external_player set to 1, the stream URL is sent to an outside player package and
        // the movie is still recorded in the resume list, which category row 2 of a new grid then
        // shows.
        prefs().edit().putInt("external_player", 1).commit();
        info.playButton.performClick();
        Intent intent = next(info);
        assertEquals("org.videolan.vlc", intent.getPackage());
        assertEquals(Servers.xtream.url() + "/movie/demo/demo1234/1001.mp4", intent.getDataString());
        assertEquals("The Matrix", new LocalStore(info).getResumeMovies().get(0).getName());
        MovieActivity grid = open(MovieActivity.class, null);
        item(grid.categoryList, 2).performClick();
        assertEquals(List.of("The Matrix"), names(grid.movieGrid));

        // checkActivities(true) makes Robolectric fail starts that no installed activity can
        // handle. With setting 2 the player is missing and a dialog names it; after the check is
        // turned off, OK opens a URL containing the player's package id.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        prefs().edit().putInt("external_player", 2).commit();
        info.playButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("MX Player"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(next(info).getDataString().contains("id=com.mxtech.videoplayer.ad"));
    }

    @Test
    public void infoFallsBackToTheStoredMovieWhenThePanelRefuses() {
        // With a wrong stored password, the info screen shows the stored Speed record instead:
        // rating 7.1, no genres, two cast names and an mkv stream URL.
        Servers.loadPlaylist();
        prefs().edit().putString("password", "wrong").commit();
        MovieInfoActivity info = openInfo(open(MovieActivity.class, null), 1);
        assertEquals("7.1", text(info.ratingText));
        assertEquals("", text(info.genreText));
        assertEquals(List.of("Keanu Reeves", "Sandra Bullock"), names(info.castList));
        assertTrue(info.streamUrl().endsWith("/1002.mkv"));
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Unchecked cast to the caller's type; returns null if nothing with the tag is shown, and
     * idling first lets a just-shown dialog commit.
     */
    static <T extends DialogFragment> T dialog(FragmentActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Clicks a row of the recyclerGroups list inside the dialog with the tag.
     */
    static void choose(FragmentActivity screen, String tag, int position) {
        item(dialog(screen, tag).getView().findViewById(R.id.recyclerGroups), position).performClick();
    }

    static MovieModel matrix() {
        return PlaybackPositionStore.getInstance().realm.where(MovieModel.class).c("name", "The Matrix").e();
    }

    /**
     * Sets a one-hour stream length before play, clicks play, checks that the started class is
     * type and opens it.
     */
    static <T extends Activity> T play(MovieInfoActivity info, Class<T> type) {
        StreamPlayer.streamDuration = 60 * 60 * 1000L;
        info.playButton.performClick();
        Intent intent = next(info);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void playbackWithResumePositionAndComplete() {
        MovieInfoActivity info = openInfo(0);
        StreamPlayer.streamDuration = 60 * 60 * 1000L;
        info.playButton.performClick();
        Intent intent = next(info);
        ActivityController<MoviePlayerActivity> first = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup();
        assertEquals(Servers.xtream.url() + "/movie/demo/demo1234/1001.mp4", first.get().player.getMediaUrl());
        assertEquals(View.GONE, first.get().findViewById(R.id.btn_tracks).getVisibility());
        assertEquals(View.GONE, first.get().findViewById(R.id.btn_favorite).getVisibility());
        // Ten minutes of play followed by destroying the player saves 600 s. 600 000 ms of 3 600
        // 000 ms is 16.7 %, stored as 16, and the same position goes into the resume list.
        idleFor(Duration.ofMinutes(10));
        first.pause().stop().destroy();
        assertEquals(600, matrix().getTime() / 1000);
        assertEquals(16, matrix().getPro());
        assertEquals(600, new LocalStore(info).getResumeMovies().get(0).getLast_position() / 1000);

        // A second start from the same intent offers resume, and OK seeks to 600 s. Another 51
        // minutes pass the 60-minute end, so the saved time resets to 0, progress becomes 100 and
        // fragment_complete appears; its OK finishes the player.
        MoviePlayerActivity player = open(MoviePlayerActivity.class, intent);
        ((ExitFragment) dialog(player, "fragment_resume")).okButton.performClick();
        assertEquals(600, player.player.getCurrentPosition() / 1000);
        idleFor(Duration.ofMinutes(51));
        assertEquals(0L, matrix().getTime());
        assertEquals(100, matrix().getPro());
        dialog(player, "fragment_complete").getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void mobilePlayerResumeFromStartAndExitDialog() {
        MovieInfoActivity info = openInfo(0);
        prefs().edit().putString("device_type", "mobile").commit();
        // updateMovie is called with 120_000L first so the mobile player offers the resume dialog;
        // cancel starts playback at 0.
        PlaybackPositionStore.getInstance().updateMovie("The Matrix", "603", true, 120_000L, 3, null);
        MovieMobilePlayer player = play(info, MovieMobilePlayer.class);
        ((ExitFragment) dialog(player, "fragment_resume")).cancelButton.performClick();
        assertEquals(0L, player.player.getCurrentPosition());
        idleFor(Duration.ofMinutes(5));
        // Back asks through fragment_exit: cancel keeps playing and shows the controls, while OK
        // finishes and saves 300 s, the five minutes played.
        player.onBackPressed();
        ((ExitFragment) dialog(player, "fragment_exit")).cancelButton.performClick();
        assertFalse(player.isFinishing());
        assertEquals(View.VISIBLE, player.controlLayout.getVisibility());
        player.onBackPressed();
        ((ExitFragment) dialog(player, "fragment_exit")).okButton.performClick();
        assertTrue(player.isFinishing());
        assertEquals(300, matrix().getTime() / 1000);
        assertEquals(300, new LocalStore(info).getResumeMovies().get(0).getLast_position() / 1000);
    }

    @Test
    public void subtitlesLoginSearchDownloadAndChoice() throws Exception {
        MovieInfoActivity info = openInfo(0);
        LocalStore store = new LocalStore(info);
        // Play starts only after LocalStore holds a session, and the test then waits until the
        // player lists two subtitles.
        Servers.idleUntil(() -> store.getSession() != null);
        MoviePlayerActivity player = play(info, MoviePlayerActivity.class);
        Servers.idleUntil(() -> player.subtitles.size() == 2);
        player.findViewById(R.id.btn_subtitle).performClick();
        DialogFragment choice = dialog(player, "fragment_subtitle");
        // The dialog's third row is the no-subtitle entry. Row 0 downloads a file whose text is
        // checked and selects the first track of group 3, while row 2 sets that selection to -1.
        assertEquals(player.wordModel.getNo_subtitle(), text(item(choice.getView().findViewById(R.id.recyclerGroups), 2).findViewById(R.id.txt_name)));
        choose(player, "fragment_subtitle", 0);
        Servers.idleUntil(() -> player.subtitlePath != null);
        assertTrue(Files.readString(Path.of(player.subtitlePath)).contains("Wake up, Neo."));
        assertArrayEquals(new int[]{0, 0}, player.player.getSelectedTrack(3));
        assertEquals(player.subtitlePath, player.player.getTracks(3).getPage(0)[0]);
        player.findViewById(R.id.btn_subtitle).performClick();
        choose(player, "fragment_subtitle", 2);
        assertArrayEquals(new int[]{-1, -1}, player.player.getSelectedTrack(3));
    }
}
