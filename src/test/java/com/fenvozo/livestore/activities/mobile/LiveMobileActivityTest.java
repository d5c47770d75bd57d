/*
 * Robolectric tests that drive the phone live-TV screens on a tall phone-sized display, working
 * through the helpers shared with LiveActivityTest. Each test starts with a tracked environment
 * and a freshly loaded playlist, and the shared helper closes every screen afterwards. The tests
 * click category and channel rows, search boxes, the player view and the buttons, then check the
 * playing URL, the visible panels, the stored preferences and the toasts. Results from the search
 * screen come back to the live screens through chooseFromSearch.
 */
package com.fenvozo.livestore.activities.mobile;

import static com.fenvozo.livestore.activities.LiveActivityTest.idle;
import static com.fenvozo.livestore.activities.LiveActivityTest.live;
import static com.fenvozo.livestore.activities.LiveActivityTest.names;
import static com.fenvozo.livestore.activities.LiveActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvozo.livestore.activities.CategoryActivity;
import com.fenvozo.livestore.activities.LiveActivityTest;
import com.fenvozo.livestore.activities.SearchActivity;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.wolfteuve.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveMobileActivityTest {

    @After
    public void close() {
        LiveActivityTest.closeAll();
    }

    @Before
    public void load() {
        // Tracking has to start before the playlist loads so that the screens opened by the test
        // can be closed in close().
        LiveActivityTest.track();
        Servers.loadPlaylist();
    }

    /** Opens the search of a live screen, chooses the first channel found and hands the result back. */
    private static void chooseFromSearch(Activity live, String query) {
        // The search button starts SearchActivity for a result, so the intent is read from the
        // shadow rather than from a real launch. The same intent is passed to receiveResult so
        // that the result is matched to the request the screen made.
        live.findViewById(R.id.btn_search_all).performClick();
        Intent search = shadowOf(live).getNextStartedActivity();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search).setup().visible().get();
        screen.searchEdit.setText(query);
        // Row 0 of the filtered list is the best match for the query. The click makes
        // SearchActivity set its result intent, which is then handed back to the live screen.
        row(screen.findViewById(R.id.channel_list), 0).performClick();
        shadowOf(live).receiveResult(search, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    @Test
    public void searchResultOfAHiddenCategoryPlaysInAll() {
        LocalStore store = new LocalStore(RuntimeEnvironment.getApplication());
        // The key ends in the playlist id, so category "2" is hidden only for the current
        // playlist. The commit() makes the value readable before the activity starts.
        store.preferences.edit().putString("invisible_live_categories" + store.getPlaylistId(), "[\"2\"]").commit();
        LiveMobileActivity activity = LiveActivityTest.start(LiveMobileActivity.class, false);
        chooseFromSearch(activity, "goal");
        // The chosen channel plays even though its category is hidden, and the same holds for
        // LiveChannelMobileActivity below.
        assertEquals(live("201"), activity.player.getMediaUrl());
        Intent channelScreen = new Intent(activity, LiveChannelMobileActivity.class).putExtra("is_full", false);
        LiveChannelMobileActivity channels = Robolectric.buildActivity(LiveChannelMobileActivity.class, channelScreen).setup().visible().get();
        chooseFromSearch(channels, "court");
        assertEquals(live("202"), channels.player.getMediaUrl());
    }

    @Test
    public void phoneCategoriesSearchPlayFullScreenAndFavourite() {
        LiveMobileActivity activity = LiveActivityTest.start(LiveMobileActivity.class, false);
        // On start the screen plays live("101") without any click.
        assertEquals(live("101"), activity.player.getMediaUrl());
        row(activity.categoryList, 5).performClick();
        assertEquals(Arrays.asList("World News 24", "City Report"), names(activity.channels));
        activity.searchEdit.setText("city");
        // The search filters only the adapter's list, so row 0 below refers to the filtered list,
        // which holds only "City Report".
        assertEquals(Arrays.asList("City Report"), names(activity.channelAdapter.channels));
        row(activity.channelList, 0).performClick();
        assertEquals(live("102"), activity.player.getMediaUrl());
        assertEquals("City Report", activity.txtChannelName.getText().toString());

        // A long click on a row marks the channel as a favourite. It is stored by name in
        // LocalStore and shows the favourite marker.
        row(activity.channelList, 0).performLongClick();
        assertEquals(Arrays.asList("City Report"), new LocalStore(activity).getFavoriteChannels());
        assertEquals(View.VISIBLE, activity.favoriteView.getVisibility());

        // Tapping the player switches to full screen and hides the list panel. A back press leaves
        // full screen rather than closing the activity.
        activity.playerView.performClick();
        assertTrue(activity.isFullScreen);
        assertEquals(View.GONE, activity.listPanel.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, activity.listPanel.getVisibility());

        row(activity.categoryList, 4).performClick();
        // No channel is locked in this test, so opening row 4 shows a toast and no list.
        assertEquals("No locked channels", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryGridOpensThePhoneChannelScreen() {
        // With device type "mobile" and content type 1, the grid opens the phone channel screen
        // and not the TV one.
        LiveActivityTest.pref().edit().putString("device_type", "mobile").commit();
        LTVApp.contentType = 1;
        CategoryActivity grid = Robolectric.buildActivity(CategoryActivity.class).setup().visible().get();
        // Every activity already started is drained, so the next intent read is the one caused by
        // the category click.
        while (shadowOf(grid).getNextStartedActivity() != null) {
            // Home, started by the playlist load
        }
        grid.searchEdit.setText("sport");
        assertEquals(1, grid.categoryRecyclerView.getAdapter().getItemCount());
        grid.searchEdit.setText("");
        // The grid's search is cleared first, so index 6 is a position in the full list; that same
        // position is saved as the last category.
        row(grid.categoryRecyclerView, 6).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(LiveChannelMobileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, new LocalStore(grid).getLastCategoryPos());

        LiveChannelMobileActivity channels = Robolectric.buildActivity(LiveChannelMobileActivity.class, intent).setup().visible().get();
        // The first channel starts only after the main looper has run (idle(1)).
        idle(1);
        assertEquals(live("201"), channels.player.getMediaUrl());
        row(channels.channelList, 1).performClick();
        assertEquals(live("202"), channels.player.getMediaUrl());
        channels.playerView.performClick();
        assertTrue(channels.isFullScreen);
        assertEquals(View.VISIBLE, channels.controlsView.getVisibility());
        // The full-screen controls hide themselves once idle(6) has run, with no further touch.
        idle(6);
        assertEquals(View.GONE, channels.controlsView.getVisibility());
        channels.findViewById(R.id.btn_external).performClick();
        // The external-player button starts an activity whose data is the stream URL of the
        // channel that is playing.
        assertEquals(live("202"), shadowOf(channels).getNextStartedActivity().getDataString());
        // After checkActivities(true), Robolectric refuses intents that no installed activity
        // resolves, so the second click reaches the screen's "no external player" toast.
        shadowOf(channels.getApplication()).checkActivities(true);
        channels.findViewById(R.id.btn_external).performClick();
        assertEquals("No external player installed", ShadowToast.getTextOfLatestToast());
    }
}
