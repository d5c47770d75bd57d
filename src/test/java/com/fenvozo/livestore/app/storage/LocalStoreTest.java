/*
 * Robolectric tests of LocalStore and AppConfig over the application's SharedPreferences. They
 * check the defaults of an empty store and read back values written through setters or straight
 * into preferences. They also cover lists kept per playlist and user groups, and favourites, locks
 * and resume entries that a new LocalStore instance reads back. Each test writes through the store
 * field and reads through it or through a fresh instance on the same context.
 */
package com.fenvozo.livestore.app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.ResumeSeriesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every LocalStore built on this context shares one set of preferences, so a new instance
     * reads what this one wrote.
     */
    private final LocalStore store = new LocalStore(context);

    @Test
    public void freshStoreHasUsableDefaults() {
        assertFalse(store.isM3u());
        assertEquals(0, store.getSortType());
        assertTrue(store.isParentControlEnabled());
        assertEquals("0000", store.getParentPassword());
        assertEquals("#00ffffff", store.getSubtitleBgColor());
        assertNull(store.getSession());
        // getGroupNames returns a list detached from the store, so the added name is lost and the
        // next call is empty.
        store.getGroupNames().add("kept only in this copy");
        assertTrue(store.getGroupNames().isEmpty());
        // With a null context the word models fall back to the built-in English words.
        assertEquals("OK", AppConfig.getWordModels(null).getOk());
        assertFalse(AppConfig.isTv(context));
        assertFalse(AppConfig.isActivated(context));
    }

    @Test
    public void settingsWrittenByScreensAreRead() {
        // Values written under raw keys, as other screens write them, are read by the typed
        // getters. The words JSON sets only "ok", so getCancel still returns the default "Cancel".
        store.preferences.edit().putInt("live_order", 2).putString("words", "{\"ok\":\"Va bene\"}").apply();
        // Device type "amazon" counts as TV for AppConfig.isTv, and "mobile" does not.
        store.setDeviceType("amazon");
        store.setParentControl(false);
        assertEquals(2, store.getSortType());
        assertEquals("Va bene", AppConfig.getWordModels(context).getOk());
        assertEquals("Cancel", AppConfig.getWordModels(context).getCancel());
        assertTrue(AppConfig.isTv(context));
        // A new store built after setParentControl(false) sees the flag off, so the setter
        // persists it and does not only cache it.
        assertFalse(new LocalStore(context).isParentControlEnabled());
        store.setDeviceType("mobile");
        assertFalse(AppConfig.isTv(context));
    }

    @Test
    public void hiddenCategoriesAreKeptPerPlaylist() {
        store.preferences.edit().putString("playlist_id", "7").apply();
        // The hidden-category key is built from getPlaylistId(), which here returns "7". Switching
        // the id to "8" reads another key, which is empty.
        store.preferences.edit().putString("invisible_live_categories" + store.getPlaylistId(),
                store.serializer.toJson(Arrays.asList("12", "40"))).apply();
        assertEquals(Arrays.asList("12", "40"), store.getCategoryFilters());
        // VOD categories are hidden under their own key, so the live list does not leak into them.
        assertTrue(store.getInvisibleVodCategories().isEmpty());
        store.preferences.edit().putString("playlist_id", "8").apply();
        assertTrue(store.getCategoryFilters().isEmpty());
    }

    @Test
    public void userGroupsCanBeCreatedRenamedAndDeleted() {
        store.setGroupNames(new ArrayList<>(Arrays.asList("Sport")));
        store.setGroupChannels("Sport", Arrays.asList("Sky Sport", "Eurosport"));
        store.setGroupCategories(Arrays.asList(new CategoryModel("all_id", "All"), new CategoryModel("5000", "Sport")));

        // Renaming is done as copy then delete: the channels are copied under "Football", the
        // "Sport" entry is removed, and the names list is replaced.
        List<String> items = store.getGroupChannelNames("Sport");
        store.setGroupChannels("Football", items);
        store.removeGroup("Sport");
        store.setGroupNames(Arrays.asList("Football"));

        assertEquals(Arrays.asList("Football"), store.getGroupNames());
        assertEquals(Arrays.asList("Sky Sport", "Eurosport"), store.getGroupChannelNames("Football"));
        // A removed or unknown group yields an empty list, not null.
        assertTrue(store.getGroupChannelNames("Sport").isEmpty());
        // Group categories keep their order and both id and name, so index 1 is still the
        // "5000"/"Sport" entry.
        assertEquals("5000", store.getGroupCategories().get(1).getId());
        assertEquals("Sport", store.getGroupCategories().get(1).getName());
    }

    @Test
    public void favouritesLocksAndResumeListsKeepNames() {
        store.setFavoriteChannels(Arrays.asList("Rai 1", "BBC One"));
        store.setFavoriteMovies(Arrays.asList("Heat"));
        store.setLockedChannels(Arrays.asList("Adult 1"));
        ResumeModel movie = new ResumeModel();
        movie.setName("Heat");
        movie.setTmdb_id("949");
        movie.setLast_position(61000L);
        movie.setPro(40);
        store.setMoviePositions(Arrays.asList(movie));
        ResumeSeriesModel series = new ResumeSeriesModel();
        series.setName("Dark");
        series.setSeason_pos(1);
        series.setEpisode_pos(3);
        store.saveResumeSeries(Arrays.asList(series));

        LocalStore reopened = new LocalStore(context);
        assertEquals(Arrays.asList("Rai 1", "BBC One"), reopened.getFavoriteChannels());
        assertEquals(Arrays.asList("Heat"), reopened.getFavoriteMovies());
        assertEquals(Arrays.asList("Adult 1"), reopened.getLockedChannels());
        ResumeModel resumed = reopened.getResumeMovies().get(0);
        assertEquals("949", resumed.getTmdb_id());
        assertEquals(61000L, resumed.getLast_position());
        assertEquals(40, resumed.getPro());
        // getResumes is a separate list from the movie positions set above, so it stays empty.
        assertTrue(reopened.getResumes().isEmpty());
        assertEquals(3, reopened.getResumeSeries().get(0).getEpisode_pos());
    }
}
