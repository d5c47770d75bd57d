/*
 * Exercises the TV live screen: categories, channel lists, search, sort, playback, full-screen
 * zapping, short EPG, favourites, PIN locks and restoring the last position. Each test starts from
 * open or through start, which sets device_type, clicks Home's live button, checks the started
 * class and builds that screen visible, then idles the main looper for one second. track registers
 * a lifecycle callback that adds each created activity to the static opened list, and closeAll,
 * run after every test, finishes them and clears the list. The static helpers pref, idle, row,
 * names, live and typePin are reused by the other screen tests.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.wolfteuve.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.ShortEpgCallback;
import app.tvui.LockDialog;
import app.tvui.SearchFragment;
import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * The live screen built in open before each test.
     */
    private LiveActivity activity;

    /** Screens opened by a test; finished after it, so a late EPG answer of the stand-in finds them finishing. */
    private static final List<Activity> opened = new ArrayList<>();

    /**
     * Only creation is recorded; the other callbacks are empty, so a screen stays in opened until
     * closeAll, even after it is destroyed.
     */
    public static void track() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { opened.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * The list is static and outlives the test instance; clearing it keeps the next test from
     * finishing this test's screens again.
     */
    public static void closeAll() {
        for (Activity screen : opened) screen.finish();
        opened.clear();
    }

    @After
    public void close() {
        closeAll();
    }

    @Before
    public void open() {
        track();
        Servers.loadPlaylist();
        // true selects the TV device type, so Home's live button must start LiveActivity itself.
        activity = start(LiveActivity.class, true);
    }

    /** Opens Home on a TV or a phone, clicks "Live" and starts the screen Home asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends FragmentActivity> T start(Class<T> type, boolean tv) {
        // amazon is written as the TV value and mobile as the phone value; the assertion below
        // fails if Home starts a different class than type for that device.
        pref().edit().putString("device_type", tv ? "amazon" : "mobile").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_live).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        // One second of looper time lets tasks posted during setup, up to one second ahead, run
        // before the test reads the screen.
        idle(1);
        return screen;
    }

    public static android.content.SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task due by
     * then; 0 runs only what is already due.
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Finds the bound row view for an adapter position: it scrolls there and lets 50 ms of looper
     * time pass. If the holder is still missing, it forces a measure at the list's current size,
     * then a layout, and finally fails with the position in the message.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (list.findViewHolderForAdapterPosition(position) == null) list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        if (list.findViewHolderForAdapterPosition(position) == null) list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static List<String> names(List<EPGChannel> channels) {
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : channels) names.add(channel.getName());
        return names;
    }

    /**
     * Builds the expected live stream URL, e.g. live("101") is the server's base URL followed by
     * /live/demo/demo1234/101.ts.
     */
    public static String live(String id) {
        return Servers.xtream.url() + "/live/demo/demo1234/" + id + ".ts";
    }

    /**
     * Idles once so a just-requested lock dialog is attached, types the PIN and clicks OK, then
     * idles again so the result of the check is applied; the dialog is returned for further
     * checks.
     */
    public static LockDialog typePin(FragmentActivity screen, String pin) {
        idle(0);
        LockDialog dialog = (LockDialog) screen.getSupportFragmentManager().findFragmentByTag("fragment_lock");
        assertNotNull("PIN dialog shown", dialog);
        dialog.passwordInput.setText(pin);
        dialog.okButton.performClick();
        idle(0);
        return dialog;
    }

    @Test
    public void categoriesChannelsSearchAndSort() {
        List<String> ids = new ArrayList<>();
        for (CategoryModel category : activity.categories) ids.add(category.getId());
        // Index 0 is skipped; positions 1 to 7 are the four special categories followed by
        // playlist categories 1, 2 and 3, so category row 3 is favourites, row 5 is 1, row 6 is 2
        // and row 7 is 3.
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "lock_id", "1", "2", "3"), ids.subList(1, 8));
        assertEquals("all_id", activity.categories.get(activity.categoryPosition).getId());
        assertEquals(5, activity.channelList.getAdapter().getItemCount());

        // live_order is set to 1 before the category click, so the channels of category 2 come
        // back in the order asserted next.
        pref().edit().putInt("live_order", 1).commit();
        row(activity.categoryList, 6).performClick();
        assertEquals(Arrays.asList("Court Side", "Goal TV"), names(activity.channels));
        assertEquals("7 \u2022 Group : Sports", activity.groupTitle);
        // The search is case-insensitive: "goal" keeps only Goal TV in the adapter's list.
        activity.searchInput.setText("goal");
        assertEquals(Arrays.asList("Goal TV"), names(activity.channelAdapter.channels));
    }

    @Test
    public void playFullScreenZapAndExternalPlayer() {
        assertEquals(live("101"), activity.player.getMediaUrl());
        // A click on a row that is not playing switches the stream to 201 and keeps the list
        // panel; a second click on the same row goes full screen.
        row(activity.channelList, 2).performClick();
        assertEquals(live("201"), activity.player.getMediaUrl());
        assertEquals(View.VISIBLE, activity.listPanel.getVisibility());

        row(activity.channelList, 2).performClick();
        assertTrue(activity.isFullScreen);
        assertEquals(View.GONE, activity.listPanel.getVisibility());
        // In full screen DPAD_DOWN zaps to the next channel, row 3 with stream 202.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(live("202"), activity.player.getMediaUrl());
        assertEquals(3, activity.channelPosition);
        // Six seconds of looper time lets the channel info overlay hide on its timer.
        idle(6);
        assertEquals(View.GONE, activity.channelInfoView.getVisibility());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(live("202"), external.getDataString());
        assertEquals("video/*", external.getType());

        // Back leaves full screen and shows the list panel again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, activity.listPanel.getVisibility());
    }

    @Test
    public void focusedChannelShowsShortEpgAndLongPressMakesItFavourite() {
        // Focus alone, without a click, requests the short EPG; idleUntil's result is asserted, so
        // the test fails if the text never arrives.
        row(activity.channelList, 2).requestFocus();
        idle(1);
        assertTrue(Servers.idleUntil(() -> activity.epgText.getText().toString().contains("Goal Show")));
        assertEquals("Goal TV", activity.channelNameText.getText().toString());

        // A long press toggles the favourite: on the all list it adds World News 24, and on the
        // favourite category (row 3) the same long press removes it again.
        row(activity.channelList, 0).performLongClick();
        assertEquals(Arrays.asList("World News 24"), new LocalStore(activity).getFavoriteChannels());
        row(activity.categoryList, 3).performClick();
        assertEquals(Arrays.asList("World News 24"), names(activity.channels));
        row(activity.channelList, 0).performLongClick();
        assertEquals(0, new LocalStore(activity).getFavoriteChannels().size());
    }

    @Test
    public void lockedCategoryAndChannelAskForThePin() {
        // Row 7 is the locked category: the wrong PIN keeps the five channels of all_id, and 0000
        // shows its single channel.
        row(activity.categoryList, 7).performClick();
        typePin(activity, "1234");
        assertEquals("PIN incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(5, activity.channels.size());
        typePin(activity, "0000");
        assertEquals(Arrays.asList("Night Lounge"), names(activity.channels));

        row(activity.categoryList, 5).performClick();
        row(activity.channelList, 1).requestFocus();
        // MENU on a focused channel outside full screen asks for the PIN, then locks that channel:
        // City Report at row 1 of category 1.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        typePin(activity, "0000");
        assertEquals(Arrays.asList("City Report"), new LocalStore(activity).getLockedChannels());
        // Clicking the locked channel keeps stream 101 playing until the PIN is entered, then
        // switches to 102.
        row(activity.channelList, 1).performClick();
        assertEquals(live("101"), activity.player.getMediaUrl());
        typePin(activity, "0000");
        assertEquals(live("102"), activity.player.getMediaUrl());

        // Home's live button reopens the screen on the locked channel: the PIN comes first
        activity.finish();
        LiveActivity again = start(LiveActivity.class, true);
        // Nothing plays before the PIN, so the media URL is still null.
        assertNull(again.player.getMediaUrl());
        typePin(again, "0000");
        assertEquals(live("102"), again.player.getMediaUrl());
    }

    @Test
    public void channelSearchDialogPlaysThePickedChannel() {
        // The search button opens a dialog fragment; idle(0) lets its transaction commit before it
        // is looked up by tag.
        activity.findViewById(R.id.btn_search).performClick();
        idle(0);
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_search");
        search.searchField.setText("court");
        idle(0);
        assertEquals(1, search.channelList.getAdapter().getItemCount());
        // Picking the single result for "court" plays stream 202 at position 3 of the all list and
        // dismisses the dialog.
        row(search.channelList, 0).performClick();
        idle(0);
        assertEquals(live("202"), activity.player.getMediaUrl());
        assertEquals(3, activity.channelPosition);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_search"));
    }

    @Test
    public void lastCategoryAndChannelAreRestored() {
        // Category 1, row 1 is the last choice before finishing, so the new screen reopens there
        // and plays 102.
        row(activity.categoryList, 5).performClick();
        row(activity.channelList, 1).performClick();
        activity.finish();
        LiveActivity again = start(LiveActivity.class, true);
        assertEquals("1", again.categories.get(again.categoryPosition).getId());
        assertEquals(1, again.channelPosition);
        assertEquals(live("102"), again.player.getMediaUrl());
        // The resume list is read for resume_id, and only its first name is compared: the channel
        // just played.
        assertEquals(Arrays.asList("City Report"), names(PlaybackPositionStore.getInstance()
                .getChannels(new CategoryModel("resume_id", ""), "", false, 0)).subList(0, 1));
    }

    @Test
    public void pinPromptParentalControlOffEpgErrorsAndFallbacks() {
        row(activity.categoryList, 7).performClick();
        // An empty PIN gets its own toast, "Enter PIN code", and the locked category does not
        // open.
        typePin(activity, "");
        assertEquals("Enter PIN code", ShadowToast.getTextOfLatestToast());
        // With parental control off, the same locked row opens without a dialog.
        new LocalStore(activity).setParentControl(false);
        row(activity.categoryList, 7).performClick();
        assertEquals(Arrays.asList("Night Lounge"), names(activity.channels));
        // With is_m3u on, isProtectedCategory reports Porn Zone (id 9) as protected and Sports (id
        // 3) as not; the flag is reset at once, so the remaining steps run with it off.
        pref().edit().putBoolean("is_m3u", true).commit();
        assertTrue(activity.isProtectedCategory("9", "Porn Zone") && !activity.isProtectedCategory("3", "Sports"));
        pref().edit().putBoolean("is_m3u", false).commit();

        assertTrue(Servers.idleUntil(() -> activity.epgText.getText().length() > 0));
        // A failure for stream 201, which is not the stream whose EPG is shown, leaves the text
        // alone; the same failure for epgStreamId clears it to empty.
        new ShortEpgCallback(activity, "201").onFailure(null, new IOException());
        idle(0);
        assertTrue(activity.epgText.getText().length() > 0);
        new ShortEpgCallback(activity, activity.epgStreamId).onFailure(null, new IOException());
        idle(0);
        assertEquals("", activity.epgText.getText().toString());

        // Out-of-range saved positions (category 99, channel 50) fall back to all_id and its first
        // stream, 101, on the next start.
        pref().edit().putInt("category_pos", 99).putInt("channel_pos", 50).commit();
        LiveActivity again = start(LiveActivity.class, true);
        assertEquals("all_id", again.categories.get(again.categoryPosition).getId());
        assertEquals(live("101"), again.player.getMediaUrl());
    }
}
