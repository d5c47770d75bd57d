/*
 * Plain JUnit tests of PlaybackPositionStore against the default Realm, covering category lookups,
 * search, sort, favourites, locks, recent channels and resume positions. Before each test, one
 * transaction seeds four channels in two categories, two movies and one series, all parsed from
 * JSON. The tests call the store through the shared instance, watch result lists taken earlier
 * change after later writes, and count successful completions in done. The last test shows that a
 * Realm.Transaction passed where a completion goes is not executed.
 */
package com.fenvozo.livestore.app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.listeners.NoOpSuccess;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.u0_2;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackPositionStoreTest {
    /**
     * The shared instance is used across tests, so each test relies on load() for its starting
     * data.
     */
    private final PlaybackPositionStore store = PlaybackPositionStore.getInstance();
    private int done;
    /**
     * Each successful write that was given onDone adds one, and the tests compare this count with
     * the number of such calls.
     */
    private final Realm.Transaction.OnSuccess onDone = () -> done++;

    @Before
    public void load() {
        Realm.Transaction reload = realm -> {
            realm.n();
            // Items are given by name, stream id and category; the movie ratings mix a string and
            // a number.
            realm.R(parse("[{'name':'Sport 1','stream_id':1,'category_id':'10','category_name':'Sport'},"
                    + "{'name':'arena','stream_id':2,'category_id':'10','category_name':'Sport'},"
                    + "{'name':'News 24','stream_id':3,'category_id':'20','category_name':'News'},"
                    + "{'name':'Bnews','stream_id':4,'category_id':'20','category_name':'News'}]", EPGChannel[].class));
            realm.R(parse("[{'name':'Heat','stream_id':7,'category_id':'3','rating':'8.1'},"
                    + "{'name':'Alien','stream_id':8,'category_id':'4','rating':7}]", MovieModel[].class));
            realm.R(parse("[{'name':'Dark','series_id':5,'category_id':'6','cover':'http://img/dark.jpg'}]", SeriesModel[].class));
        };
        Realm.getDefaultInstance().M(reload);
    }

    @Test
    public void channelsOfACategoryWithSearchAndSort() {
        CategoryModel sport = new CategoryModel("10", "Sport");
        // Sort type 0 keeps the seeded order and type 1 puts "arena" first.
        assertEquals(Arrays.asList("Sport 1", "arena"), names(store.getChannels(sport, "", false, 0)));
        assertEquals(Arrays.asList("arena", "Sport 1"), names(store.getChannels(sport, "", false, 1)));
        // Category id "x" matches no channel, yet both News channels come back because the true
        // flag makes the lookup go by category name.
        assertEquals(Arrays.asList("News 24", "Bnews"), names(store.getChannels(new CategoryModel("x", "News"), "", true, 0)));
        CategoryModel all = new CategoryModel("all_id", "All");
        assertEquals(Arrays.asList("Sport 1", "News 24", "Bnews", "arena"), names(store.getChannels(all, "", false, 2)));
        // Search ignores case, so "NEWS" matches both "News 24" and "Bnews".
        assertEquals(Arrays.asList("News 24", "Bnews"), names(store.getChannels(all, "NEWS", false, 0)));
        // The result follows the stored order, not the order of the requested names, and "gone" is
        // skipped because no channel has that name.
        assertEquals(Arrays.asList("arena", "News 24"), names(store.getChannelsByNames(Arrays.asList("News 24", "arena", "gone"), "")));
        // Only "News 24" contains "2", so the search narrows the named list to one item.
        assertEquals(Arrays.asList("News 24"), names(store.getChannelsByNames(Arrays.asList("News 24", "arena"), "2")));
        // The series' cover URL is what getStream_icon returns.
        assertEquals("http://img/dark.jpg", store.getSeries(all, "", false, 0).get(0).getStream_icon());
        assertEquals(Arrays.asList("Alien"), names(store.getMoviesByCategory(new CategoryModel("4", "Sci-fi"), "", false, 0)));
    }

    @Test
    public void favouriteAndLockFlagsAreSeenByEveryResult() {
        CategoryModel favourites = new CategoryModel("fav_id", "Favourites");
        // The favourites list is taken before any change and still reflects the later writes in
        // its asserts.
        u0_2<EPGChannel> shown = store.getChannels(favourites, "", false, 0);
        EPGChannel arena = store.getChannels(new CategoryModel("10", "Sport"), "", false, 0).get(1);
        store.setChannelFavorite("arena", true, onDone);
        // A no-op completion takes the place of onDone, so this call does not count in done.
        store.setChannelFavorite("Bnews", true, NoOpSuccess.FAVORITE_REMOVED);
        assertTrue(arena.is_favorite());
        assertEquals(Arrays.asList("arena", "Bnews"), names(shown));
        assertEquals(Arrays.asList("arena", "Bnews"), store.getFavoriteChannelNames());
        store.setChannelFavorite("arena", false, onDone);
        assertEquals(Arrays.asList("Bnews"), names(shown));

        store.setChannelLocked("News 24", true, onDone);
        assertEquals(Arrays.asList("News 24"), store.getLockedChannels());
        assertEquals(Arrays.asList("News 24"), names(store.getChannels(new CategoryModel("lock_id", "Locked"), "", false, 1)));
        // The three calls that received onDone make up the count of 3.
        assertEquals(3, done);
    }

    @Test
    public void recentChannelsComeLastPlayedFirst() throws InterruptedException {
        // Sort type 1 on the recent category puts the channel played last first.
        u0_2<EPGChannel> recent = store.getChannels(new CategoryModel("resume_id", "Recent"), "", false, 1);
        store.updateChannelState("News 24", true, onDone);
        store.updateChannelState("arena", true, NoOpSuccess.CHANNEL_UPDATED);
        assertEquals(Arrays.asList("arena", "News 24"), names(recent));
        store.updateChannelState("News 24", true, onDone);
        assertEquals(Arrays.asList("News 24", "arena"), names(recent));
        // Passing false takes a channel out of the recent list.
        store.updateChannelState("arena", false, onDone);
        assertEquals(Arrays.asList("News 24"), names(recent));
        // after a restart the channel played last still comes first
        Thread.sleep(10);
        new PlaybackPositionStore().updateChannelState("Bnews", true, onDone);
        assertEquals(Arrays.asList("Bnews", "News 24"), names(recent));
    }

    @Test
    public void resumePositionsOfMoviesAndSeries() {
        store.updateMovie("Heat", "949", true, 5000, 40, onDone);
        ResumeModel heat = store.getMoviePositions().get(0);
        assertEquals(Arrays.asList("Heat", "949", 5000L, 40), Arrays.asList(heat.getName(), heat.getTmdb_id(), heat.getLast_position(), heat.getPro()));
        // The resume movie carries the same progress value, 40, in the recent movies category.
        assertEquals(40, store.getMoviesByCategory(new CategoryModel("resume_id", "Recent"), "", false, 0).get(0).getPro());
        store.updateMovie("Heat", "949", false, 0, 0, onDone);
        assertTrue(store.getMoviePositions().isEmpty());

        store.updateSeries("Dark", true, 2, 5, onDone);
        ResumeSeriesModel dark = store.getSeriesPositions().get(0);
        assertEquals(Arrays.asList("Dark", 2, 5), Arrays.asList(dark.getName(), dark.getSeason_pos(), dark.getEpisode_pos()));
        // Calls with onDone: movie add, movie removal, series add; that gives 3.
        assertEquals(1, store.getSeries(new CategoryModel("resume_id", "Recent"), "", false, 0).size());
        assertEquals(3, done);
    }

    @Test
    public void aTransactionPassedAsCompletionIsNotRun() {
        Realm.Transaction wipe = realm -> realm.n();
        store.updateMovie("Alien", "348", true, 10, 1, wipe);
        store.updateSeries("Dark", false, 0, 0, wipe);
        assertEquals(Arrays.asList("Alien"), names(store.getMoviesByCategory(new CategoryModel("resume_id", "Recent"), "", false, 0)));
        // The seeded data is still there, with all four channels and Alien recorded as recent, so
        // neither wipe transaction ran.
        assertEquals(4, store.getChannels(new CategoryModel("all_id", "All"), "", false, 0).size());
    }

    private static List<Object> parse(String json, Class<? extends Object[]> type) {
        // Single quotes are replaced with double quotes so the JSON can sit in Java strings
        // without escapes.
        return Arrays.asList(new Gson().fromJson(json.replace('\'', '"'), type));
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Each item must be an EPGChannel or a MovieModel; any other type fails the cast.
            names.add(item instanceof EPGChannel ? ((EPGChannel) item).getName() : ((MovieModel) item).getName());
        }
        return names;
    }
}
