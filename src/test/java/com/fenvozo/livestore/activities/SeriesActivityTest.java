/*
 * Robolectric tests of the series screens: the grid with its category filter and search,
 * SeriesInfoActivity's seasons and episodes, favourite and recent lists, external players, and
 * episode playback on TV and phone. Most helpers come from MovieActivityTest. infoIntent opens the
 * grid from Home as a TV and returns the Intent of its first series, and openInfo launches that
 * Intent and waits for two seasons to load from the test server. playIntent builds on both to get
 * a player Intent and fixes StreamPlayer.streamDuration at one hour, so idleFor can run an episode
 * to its end. Favourite and position state persists in the store's realm and in LocalStore, so
 * assertions read it back after the screens act.
 */
package com.fenvozo.livestore.activities;

import static com.fenvozo.livestore.activities.MovieActivityTest.item;
import static com.fenvozo.livestore.activities.MovieActivityTest.openFromHome;
import static com.fenvozo.livestore.activities.MovieActivityTest.names;
import static com.fenvozo.livestore.activities.MovieActivityTest.next;
import static com.fenvozo.livestore.activities.MovieActivityTest.open;
import static com.fenvozo.livestore.activities.MovieActivityTest.prefs;
import static com.fenvozo.livestore.activities.MovieActivityTest.text;
import static com.fenvozo.livestore.activities.MovieActivityTest.choose;
import static com.fenvozo.livestore.activities.MovieActivityTest.dialog;
import static com.fenvozo.livestore.activities.MovieActivityTest.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.wolfteuve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.tvui.ExitFragment;
import app.ui.list.EpisodeProgressAdapter;
import media.StreamPlayer;
import server.Servers;

/** Series: grid, seasons and episodes, favourites, recent list, external player, episode playback and tracks. */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {
    /**
     * Builds the info screen, then idles the test servers until its seasons list holds two
     * entries, because the seasons arrive asynchronously.
     */
    static SeriesInfoActivity openInfo(Intent intent) {
        SeriesInfoActivity info = open(SeriesInfoActivity.class, intent);
        Servers.idleUntil(() -> info.seasons.size() == 2);
        return info;
    }

    /**
     * Opens the TV series grid through Home, clicks its first series and returns the Intent that
     * click started.
     */
    static Intent infoIntent() {
        SeriesActivity grid = openFromHome(R.id.btn_series, SeriesActivity.class, "tv");
        item(grid.seriesGrid, 0).performClick();
        return next(grid);
    }

    /**
     * Maps episodes to their titles so whole lists can be compared.
     */
    static List<String> titles(List<EpisodeModel> episodes) {
        List<String> titles = new ArrayList<>();
        for (EpisodeModel episode : episodes) titles.add(episode.getTitle());
        return titles;
    }

    /**
     * Reads the stored model of the series named Harbour Police from the store's realm, so tests
     * see the favourite flag and the saved season and episode positions.
     */
    static SeriesModel harbour() {
        return PlaybackPositionStore.getInstance().realm.where(SeriesModel.class).c("name", "Harbour Police").e();
    }

    @Test
    public void categoriesGridSeasonsAndEpisodes() {
        SeriesActivity grid = openFromHome(R.id.btn_series, SeriesActivity.class, "tv");
        // The title shows the selected category's name and its item count.
        assertEquals("See All(2)", text(grid.titleText));
        // In this category order, index 4 is Comedy and index 3 is Crime.
        item(grid.categoryList, 4).performClick();
        assertEquals("Comedy(1)", text(grid.titleText));
        assertEquals(List.of("Office Hours"), names(grid.seriesGrid));
        item(grid.categoryList, 3).performClick();
        // Searching "office" inside Crime leaves nothing, and the count in the title follows the
        // filtered grid.
        grid.searchView.setText("office");
        assertEquals("Crime(0)", text(grid.titleText));
        grid.searchView.setText("harb");
        item(grid.seriesGrid, 0).performClick();
        Intent intent = next(grid);
        assertEquals("501", intent.getStringExtra("series_id"));
        assertEquals("Crime", intent.getStringExtra("category_name"));

        SeriesInfoActivity info = openInfo(intent);
        assertEquals(List.of("Season 1", "Season 2"), names(info.seasonGridView));
        assertEquals(List.of("Harbour Police - S01E01 - Low Tide", "Harbour Police - S01E02 - Fog"), titles(info.episodes));
        // a row bound again to an episode without its info keeps no plot of the episode before
        info.episodes.get(1).setInfo(null);
        // One holder is created by hand and bound twice, so the second bind shows what a reused
        // row keeps.
        EpisodeProgressAdapter.ViewHolder row = info.episodeAdapter.createViewHolder(info.episodeGridView, 0);
        info.episodeAdapter.bindViewHolder(row, 0);
        assertEquals("A body on the pier.", text(row.descriptionText));
        info.episodeAdapter.bindViewHolder(row, 1);
        assertEquals("", text(row.descriptionText));
        // Picking season 2 replaces both the episodes list and the adapter's content.
        item(info.seasonGridView, 1).performClick();
        assertEquals(List.of("Harbour Police - S02E01 - Return"), titles(info.episodes));
        assertEquals(1, info.episodeGridView.getAdapter().getItemCount());
    }

    @Test
    public void favouritesAndRecentListWithSeasonAndEpisode() {
        Intent intent = infoIntent();
        // A null Intent works here because infoIntent already set the device type and loaded the
        // data.
        SeriesActivity grid = open(SeriesActivity.class, null);
        // A long click toggles favourite. The second long click, made in the Favorite category at
        // index 1, clears it again.
        item(grid.seriesGrid, 0).performLongClick();
        assertTrue(harbour().isIs_favorite());
        item(grid.categoryList, 1).performClick();
        assertEquals(List.of("Harbour Police"), names(grid.seriesGrid));
        item(grid.seriesGrid, 0).performLongClick();
        assertFalse(harbour().isIs_favorite());

        SeriesInfoActivity info = openInfo(intent);
        item(info.seasonGridView, 1).performClick();
        // Playing season 2's first episode stores season_pos 1 and episode_pos 0, both zero-based,
        // while the Intent's season_number is the one-based 2.
        item(info.episodeGridView, 0).performClick();
        Intent play = next(info);
        assertEquals(SeriesPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("season_number", 0));
        assertEquals(1, harbour().getSeason_pos());
        ResumeSeriesModel recent = info.preferenceHelper.getResumeSeries().get(0);
        assertEquals("Harbour Police", recent.getName());
        assertEquals(1, recent.getSeason_pos());
        assertEquals(0, recent.getEpisode_pos());
        // Reopening the info screen starts on the saved season 2.
        assertEquals(List.of("Harbour Police - S02E01 - Return"), titles(openInfo(intent).episodes));
        // Index 2 is the Recently Played category.
        item(grid.categoryList, 2).performClick();
        assertEquals(List.of("Harbour Police"), names(grid.seriesGrid));

        // With the device set to mobile, the series button opens CategoryActivity, and its
        // Recently Played row leads to SeriesSecondActivity.
        CategoryActivity phone = openFromHome(R.id.btn_series, CategoryActivity.class, "mobile");
        item(phone.categoryRecyclerView, 2).performClick();
        assertEquals(List.of("Harbour Police"), names(open(SeriesSecondActivity.class, next(phone)).seriesGrid));
    }

    @Test
    public void seriesInfoThatThePanelRefusesTriesTheFallbackAndSaysNoEpisode() {
        Servers.loadPlaylist();
        // With a wrong password stored, the test idles until the no-episode toast appears and then
        // checks that the episode list stays empty.
        prefs().edit().putString("password", "wrong").commit();
        SeriesActivity grid = open(SeriesActivity.class, null);
        item(grid.seriesGrid, 0).performClick();
        SeriesInfoActivity info = open(SeriesInfoActivity.class, next(grid));
        Servers.idleUntil(() -> info.wordModel.getNo_episode().equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(info.wordModel.getNo_episode(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, info.episodeGridView.getAdapter().getItemCount());
    }

    @Test
    public void externalPlayerForEpisodesAndItsInstallDialog() {
        Intent intent = infoIntent();
        // External player 2 sends the episode's URL to another app's package instead of the
        // built-in player.
        prefs().edit().putInt("external_player", 2).commit();
        SeriesInfoActivity info = openInfo(intent);
        item(info.episodeGridView, 1).performClick();
        Intent play = next(info);
        assertEquals("com.mxtech.videoplayer.ad", play.getPackage());
        // The URL is the server's series path, then the account credentials, then the episode id
        // and its extension.
        assertEquals(Servers.xtream.url() + "/series/demo/demo1234/5012.mp4", play.getDataString());

        prefs().edit().putInt("external_player", 1).commit();
        // checkActivities(true) makes Robolectric refuse starts that no installed activity can
        // handle. External player 1 therefore shows the install dialog. Checking is turned off
        // again so the dialog's store Intent can be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        item(info.episodeGridView, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.findViewById(android.R.id.message)).contains("VLC"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next(info).getDataString().contains("id=org.videolan.vlc"));
    }

    /**
     * Resume key of the first episode: the series name, the season name and the episode title
     * joined with no separator.
     */
    static final String S01E01 = "Harbour PoliceSeason 1Harbour Police - S01E01 - Low Tide";

    static Intent playIntent(String device, int episode) {
        Intent intent = infoIntent();
        prefs().edit().putString("device_type", device).commit();
        SeriesInfoActivity info = openInfo(intent);
        item(info.episodeGridView, episode).performClick();
        // Fixes the stream length at one hour, so simulated time can play an episode to its end.
        StreamPlayer.streamDuration = 60 * 60 * 1000L;
        return next(info);
    }

    /**
     * Returns the saved position in whole seconds for key, or -1 when no resume entry has that
     * name.
     */
    static long resumeSeconds(LocalStore store, String key) {
        for (ResumeModel resume : store.getResumes()) if (resume.getName().equals(key)) return resume.getLast_position() / 1000;
        return -1;
    }

    /**
     * Builds the expected episode URL from a file name such as "5011.mp4".
     */
    static String url(String file) {
        return Servers.xtream.url() + "/series/demo/demo1234/" + file;
    }

    @Test
    public void episodeWithResumeAndNextEpisode() {
        Intent intent = playIntent("tv", 0);
        ActivityController<SeriesPlayerActivity> first = Robolectric.buildActivity(SeriesPlayerActivity.class, intent).setup();
        assertEquals(url("5011.mp4"), first.get().player.getMediaUrl());
        // Ten minutes of simulated play and then the pause, stop and destroy steps must leave a
        // resume entry of 600 seconds.
        idleFor(Duration.ofMinutes(10));
        first.pause().stop().destroy();
        LocalStore store = new LocalStore(first.get());
        assertEquals(600, resumeSeconds(store, S01E01));

        SeriesPlayerActivity player = open(SeriesPlayerActivity.class, intent);
        ((ExitFragment) dialog(player, "fragment_resume")).okButton.performClick();
        // Accepting the resume dialog seeks to the saved 600 seconds.
        assertEquals(600, player.player.getCurrentPosition() / 1000);
        // 51 more minutes pass the one-hour end. The resume entry drops to 0 and the next-episode
        // dialog is shown.
        idleFor(Duration.ofMinutes(51));
        assertEquals(0, resumeSeconds(store, S01E01));
        // Confirming plays 5012 and stores episode_pos 1, both on the series and in the recent
        // series list.
        dialog(player, "fragment_next_episode").getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(url("5012.mp4"), player.player.getMediaUrl());
        assertEquals(1, harbour().getEpisode_pos());
        assertEquals(1, store.getResumeSeries().get(0).getEpisode_pos());
    }

    @Test
    public void aspectSubtitleAudioAndEpisodeChoice() throws Exception {
        SeriesPlayerActivity player = open(SeriesPlayerActivity.class, playIntent("tv", 0));
        // Aspect option 2 sets a 16:9 ratio and resize mode 2 and shows "16:9". The label hides
        // after five seconds.
        player.findViewById(R.id.btn_aspect).performClick();
        choose(player, "fragment_aspect", 2);
        assertEquals(16 / 9f, player.aspectRatioLayout.getAspectRatio(), 0.001);
        assertEquals(2, player.playerView.getResizeMode());
        assertEquals("16:9", text(player.infoText));
        idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, player.infoText.getVisibility());

        LocalStore store = new LocalStore(player);
        // The subtitle list and the session load asynchronously, so the test waits for both before
        // picking a subtitle.
        Servers.idleUntil(() -> player.subtitles.size() == 1 && store.getSession() != null);
        player.findViewById(R.id.btn_subtitle).performClick();
        choose(player, "fragment_subtitle", 0);
        // Picking the subtitle downloads a file whose text is checked, and track type 3 then
        // reports {0, 0}.
        Servers.idleUntil(() -> player.subtitlePath != null);
        assertTrue(Files.readString(Path.of(player.subtitlePath)).contains("Low tide again."));
        assertArrayEquals(new int[]{0, 0}, player.player.getSelectedTrack(3));

        player.findViewById(R.id.btn_audio).performClick();
        choose(player, "fragment_audio", 0);
        // After audio entry 0 is chosen, the selected track of type 1 is expected to read {-1,
        // -1}.
        assertArrayEquals(new int[]{-1, -1}, player.player.getSelectedTrack(1));

        // The episodes button shows the list. Picking row 1 plays 5012 and hides the list again.
        player.findViewById(R.id.btn_episodes).performClick();
        assertEquals(View.VISIBLE, player.episodeList.getVisibility());
        item(player.episodeList, 1).performClick();
        assertEquals(url("5012.mp4"), player.player.getMediaUrl());
        assertEquals(View.GONE, player.episodeList.getVisibility());
    }

    @Test
    public void mobilePlayerNextEpisodeAndExitDialog() {
        Intent intent = playIntent("mobile", 0);
        // With the device set to mobile, the play Intent targets SeriesMobilePlayer.
        assertEquals(SeriesMobilePlayer.class.getName(), intent.getComponent().getClassName());
        SeriesMobilePlayer player = open(SeriesMobilePlayer.class, intent);
        // 61 minutes pass the end and the complete dialog appears. After its cancel button,
        // episode 5012 plays and episode_pos is 1.
        idleFor(Duration.ofMinutes(61));
        dialog(player, "fragment_complete").getView().findViewById(R.id.btn_cancel).performClick();
        assertEquals(url("5012.mp4"), player.player.getMediaUrl());
        assertEquals(1, harbour().getEpisode_pos());
        // Three minutes into that episode, back and then exit save a resume entry of 180 seconds
        // under its own key.
        idleFor(Duration.ofMinutes(3));
        player.onBackPressed();
        ((ExitFragment) dialog(player, "fragment_exit")).okButton.performClick();
        assertTrue(player.isFinishing());
        assertEquals(180, resumeSeconds(new LocalStore(player), "Harbour PoliceSeason 1Harbour Police - S01E02 - Fog"));

        // Season 1 has two episodes, so starting at episode_pos 1 and playing past the end shows
        // the complete dialog with its cancel button hidden.
        player = open(SeriesMobilePlayer.class, intent.putExtra("episode_pos", 1));
        ((ExitFragment) dialog(player, "fragment_resume")).cancelButton.performClick();
        idleFor(Duration.ofMinutes(61));
        assertEquals(View.GONE, dialog(player, "fragment_complete").getView().findViewById(R.id.btn_cancel).getVisibility());
    }
}
