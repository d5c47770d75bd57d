/*
 * Tests the live channel screen that the TV category grid opens: number-key zapping, full-screen
 * up and down stepping, locked channels and a locked category tile. openGrid records activities,
 * loads the playlist, sets a TV device type and content type 1, builds the grid, and empties the
 * started-activity queue. As a result, openChannels reads only the intent from a tile click, then
 * builds that screen visible and idles for one second. LiveActivityTest.closeAll finishes each
 * recorded screen after every test.
 */
package com.fenvozo.livestore.activities;

import static com.fenvozo.livestore.activities.LiveActivityTest.idle;
import static com.fenvozo.livestore.activities.LiveActivityTest.live;
import static com.fenvozo.livestore.activities.LiveActivityTest.names;
import static com.fenvozo.livestore.activities.LiveActivityTest.row;
import static com.fenvozo.livestore.activities.LiveActivityTest.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fenvozo.livestore.apps.LTVApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelActivityTest {
    private CategoryActivity grid;

    @After
    public void close() {
        LiveActivityTest.closeAll();
    }

    @Before
    public void openGrid() {
        LiveActivityTest.track();
        Servers.loadPlaylist();
        LiveActivityTest.pref().edit().putString("device_type", "amazon").commit();
        // contentType is static app state; 1 is the value Home sets for the live button in grid
        // mode, and it must be set before the grid is built.
        LTVApp.contentType = 1;
        grid = Robolectric.buildActivity(CategoryActivity.class).setup().visible().get();
        // Drains every queued started intent, so openChannels later reads only the one started by
        // a tile click.
        while (shadowOf(grid).getNextStartedActivity() != null) {
            // Home, started by the playlist load
        }
    }

    private LiveChannelActivity openChannels() {
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(LiveChannelActivity.class.getName(), intent.getComponent().getClassName());
        LiveChannelActivity activity = Robolectric.buildActivity(LiveChannelActivity.class, intent).setup().visible().get();
        idle(1);
        return activity;
    }

    private static void press(LiveChannelActivity activity, int key) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void numberKeysZapAndFullScreenChannelsStep() {
        // Grid row 2 is the tile whose channel screen starts on stream 101.
        row(grid.categoryRecyclerView, 2).performClick();
        LiveChannelActivity activity = openChannels();
        assertEquals(live("101"), activity.player.getMediaUrl());

        // A digit shows in the number overlay at once; after four seconds channel 3 (stream 201)
        // plays and the overlay hides.
        press(activity, KeyEvent.KEYCODE_3);
        assertEquals("3", activity.channelNumberView.getText().toString());
        idle(4);
        assertEquals(live("201"), activity.player.getMediaUrl());
        assertEquals(View.GONE, activity.channelNumberView.getVisibility());
        // Number 9 matches no channel, so a "No channels" toast appears and 201 keeps playing.
        press(activity, KeyEvent.KEYCODE_9);
        idle(4);
        assertEquals("No channels", ShadowToast.getTextOfLatestToast());
        assertEquals(live("201"), activity.player.getMediaUrl());

        row(activity.channelRecyclerView, 2).performClick();
        assertTrue(activity.isFullScreen);
        // In full screen UP steps back one channel to 102; the info panel shows, then hides within
        // seven seconds.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live("102"), activity.player.getMediaUrl());
        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        idle(7);
        assertEquals(View.GONE, activity.infoLayout.getVisibility());
        assertEquals(2, activity.focusState);
        // Three presses of DOWN from 102 reach 202; the fourth lands on a locked channel, so 301
        // plays only after the PIN.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(live("202"), activity.player.getMediaUrl());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        typePin(activity, "0000");
        assertEquals(live("301"), activity.player.getMediaUrl());

        row(grid.categoryRecyclerView, 2).performClick();
        LiveChannelActivity again = openChannels();
        // Reopening from the same tile returns to the locked 301, so nothing plays until the PIN
        // is entered again.
        assertNull(again.player.getMediaUrl());
        typePin(again, "0000");
        assertEquals(live("301"), again.player.getMediaUrl());
    }

    @Test
    public void lockedCategoryTileAsksForThePin() {
        // Filtering the grid by "adult" leaves the locked tile at row 0; a wrong PIN starts
        // nothing, and 0000 opens its channel list with Night Lounge playing.
        grid.searchEdit.setText("adult");
        row(grid.categoryRecyclerView, 0).performClick();
        typePin(grid, "9999");
        assertEquals("PIN incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
        typePin(grid, "0000");
        LiveChannelActivity activity = openChannels();
        assertEquals(Arrays.asList("Night Lounge"), names(activity.channels));
        assertEquals(live("301"), activity.player.getMediaUrl());
    }
}
