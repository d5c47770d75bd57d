/*
 * Robolectric tests of SettingActivity's list and the dialogs it opens: language, parental control
 * and its password, hidden categories, watch history, subtitle look, option pickers, app update
 * and the retry after no connection. The file also holds helpers that other tests import: prefs,
 * fromHome, row, texts, names, click and open. Each test opens settings from Home as a TV and
 * clicks a row by its position in the 15-row list. It then finds the dialog by its tag once the
 * main looper has idled, and checks the "PREF" preferences, the test server's device record or the
 * app's category lists. Row positions follow the list's order, so moving a setting shifts the
 * indexes used here.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.api.ApiConfig;
import app.tvui.*;
import server.Servers;
import tvui.OptionFragment;

/** Settings jobs (and the helpers the catch-up and search tests share). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The "PREF" preferences the app reads and writes. Tests change settings here directly and
     * check what the screens stored.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    /** Loads the playlist as a TV and opens the screen with the Intent of Home's button. */
    static <T extends Activity> T fromHome(int button, Class<T> type) {
        // The playlist is loaded before Home is built, so the target screen has data.
        Servers.loadPlaylist();
        prefs().edit().putString("device_type", "tv").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        // Replays the Intent that Home's button started into a new activity of the requested type.
        T screen = Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
        // Drains what the screen started during setup, so a caller's next read is its own click.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        return screen;
    }

    /**
     * Robolectric gives the list no real window, so it is measured and laid out at 1920×6000 by
     * hand so its rows get holders. A row left unbound would give a null holder here.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the text of view id from every row in adapter order, laying the list out for each
     * row.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Maps any iterable to a list of strings with the given getter.
     */
    static <T> List<String> names(Iterable<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T item : items) names.add(name.apply(item));
        return names;
    }

    /**
     * Idles the main looper after the click, so posted work such as a dialog's fragment
     * transaction has run before the test looks.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row of the settings list and returns the dialog it shows. */
    @SuppressWarnings("unchecked")
    static <T> T open(SettingActivity screen, int position, String tag) {
        click(row(screen.recyclerView, position));
        // The cast is unchecked, so a wrong tag gives null and a wrong type fails only where the
        // caller uses it.
        return (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void listAndLanguage() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        List<String> rows = texts(screen.recyclerView, R.id.txt_setting);
        // The list has 15 rows, and "App update" is the last, at index 14.
        assertEquals(15, rows.size());
        assertEquals(List.of("Change Language", "Parental Control: On", "Change parental password"), rows.subList(0, 3));
        assertEquals("App update", rows.get(14));

        LanguageFragment language = open(screen, 0, "fragment_language");
        assertEquals(List.of("English", "Français", "Español"), texts(language.listView, R.id.txt_name));
        // Choosing row 1 (French) and OK switches the word models, relabels the list and closes
        // the dialog.
        click(row(language.listView, 1));
        click(language.okButton);
        assertEquals("Valider", AppConfig.getWordModels(screen).getOk());
        assertEquals(List.of("Changer de langue", "Contrôle parental: On"), texts(screen.recyclerView, R.id.txt_setting).subList(0, 2));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_language"));
    }

    /**
     * Opens row 2's password dialog, fills the current, new and confirm fields and presses OK. It
     * returns the dialog so callers can read the field errors.
     */
    static ParentPasswordFragment password(SettingActivity screen, String current, String fresh, String confirm) {
        ParentPasswordFragment dialog = open(screen, 2, "fragment_parent");
        dialog.currentPasswordInput.setText(current);
        dialog.newPasswordInput.setText(fresh);
        dialog.confirmPasswordInput.setText(confirm);
        click(dialog.okButton);
        return dialog;
    }

    @Test
    public void parentalControlOffAndPasswordChange() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        // With control on, row 1 asks for the current password: "1111" is rejected and "0000"
        // turns control off.
        ParentPasswordFragment unlock = open(screen, 1, "fragment_parent");
        unlock.currentPasswordInput.setText("1111");
        click(unlock.okButton);
        assertEquals("Password is incorrect!", unlock.currentPasswordInput.getError().toString());
        unlock.currentPasswordInput.setText("0000");
        click(unlock.okButton);
        assertFalse(prefs().getBoolean("parent_control_on", true));
        assertEquals("Parental Control: Off", texts(screen.recyclerView, R.id.txt_setting).get(1));
        try {
            password(screen, "0000", "1234", "1234");
            // The new password reaches both the local pref and the server's device record,
            // followed by a toast and the dialog closing.
            assertTrue(Servers.idleUntil(() -> prefs().getString("parent_control", "").equals("1234")));
            assertEquals("1234", Servers.knownDevice.get("parent_control").getAsString());
            assertEquals(new WordModels().getParent_pass_changed(), ShadowToast.getTextOfLatestToast());
            assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_parent"));

            // With another device id stored, the change to 5678 is refused and neither the local
            // nor the server password moves.
            prefs().edit().putString("mac_address", "00:00:00:00:00:99").commit();
            ParentPasswordFragment refused = password(screen, "1234", "5678", "5678");
            // Idles for about three seconds of real time, giving the refused request time to
            // finish.
            long until = System.currentTimeMillis() + 3000;
            Servers.idleUntil(() -> System.currentTimeMillis() > until);
            assertEquals("1234", prefs().getString("parent_control", ""));
            assertEquals("1234", Servers.knownDevice.get("parent_control").getAsString());
            // After Servers.start(), OK on the same dialog clears the error, and the change to
            // 5678 is stored.
            Servers.start();
            click(refused.okButton);
            assertNull(refused.currentPasswordInput.getError());
            assertTrue(Servers.idleUntil(() -> prefs().getString("parent_control", "").equals("5678")));
        } finally {
            // Puts the server's device password back to "0000" for the tests that follow.
            Servers.knownDevice.addProperty("parent_control", "0000");
        }
    }

    @Test
    public void parentalOnWithoutPasswordAndPasswordRules() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        prefs().edit().putBoolean("parent_control_on", false).commit();
        // With control off, row 1 turns it on at once and shows no password dialog.
        click(row(screen.recyclerView, 1));
        assertTrue(prefs().getBoolean("parent_control_on", false));
        assertEquals("Parental Control: On", texts(screen.recyclerView, R.id.txt_setting).get(1));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_parent"));

        ParentPasswordFragment unlock = open(screen, 1, "fragment_parent");
        // OK with an empty field gives an error, and cancel leaves control on.
        click(unlock.okButton);
        assertEquals("Password can't be empty!", unlock.currentPasswordInput.getError().toString());
        click(unlock.cancelButton);
        assertTrue(prefs().getBoolean("parent_control_on", false));
        // The rules in the order checked here: the new password must have 4 characters, the
        // confirmation must match it and the current password must be right.
        assertEquals("New password length need to be 4!",
                password(screen, "0000", "12", "12").newPasswordInput.getError().toString());
        assertEquals("Confirm password is not matched!",
                password(screen, "0000", "1234", "4321").confirmPasswordInput.getError().toString());
        assertEquals("Password is incorrect!",
                password(screen, "9999", "1234", "1234").currentPasswordInput.getError().toString());
    }

    @Test
    public void hideLiveVodAndSeriesCategories() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        // For settings rows 3, 4 and 5 (live, VOD, series), these are the names each dialog should
        // list and the id stored when its row 1 is hidden.
        String[][] lists = {{"News", "Sports", "Adult XXX"}, {"Action", "Drama"}, {"Crime", "Comedy"}};
        String[] keys = {"invisible_live_categories", "invisible_vod_categories", "invisible_series_categories"};
        String[] hidden = {"2", "11", "21"};
        for (int mode = 0; mode < 3; mode++) {
            HiddenCategoriesFragment hide = open(screen, 3 + mode, "fragment_hide_categories");
            assertEquals(List.of(lists[mode]), texts(hide.listView, R.id.txt_name));
            click(row(hide.listView, 1));
            click(hide.okButton);
            // The hidden ids are stored as a JSON array under the key followed by the playlist id.
            assertEquals("[\"" + hidden[mode] + "\"]", prefs().getString(keys[mode] + new LocalStore(screen).getPlaylistId(), ""));
        }
        // Hiding removes Sports, Drama and Comedy from the app's category lists. Movies and series
        // keep See All, Favorite and Recently Played first.
        List<String> live = names(LTVApp.liveCategories, CategoryModel::getName);
        assertTrue(live.contains("News") && !live.contains("Sports"));
        assertEquals(List.of("See All", "Favorite", "Recently Played", "Action"), names(LTVApp.movieCategories, CategoryModel::getName));
        assertEquals(List.of("See All", "Favorite", "Recently Played", "Crime"), names(LTVApp.seriesCategories, CategoryModel::getName));
    }

    @Test
    public void clearWatchHistory() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        PlaybackPositionStore store = PlaybackPositionStore.getInstance();
        // Saves two movie positions in the store and copies them to LocalStore, so the history
        // dialog lists both.
        store.updateMovie("Speed", "1637", true, 60000, 10, null);
        store.updateMovie("The Matrix", "603", true, 30000, 5, null);
        new LocalStore(screen).setMoviePositions(store.getMoviePositions());

        ClearHistoryFragment clear = open(screen, 6, "fragment_clear_history");
        List<String> watched = texts(clear.recyclerView, R.id.txt_name);
        assertEquals(2, watched.size());
        // Speed is found with indexOf, so the test does not depend on the order of the rows.
        click(row(clear.recyclerView, watched.indexOf("Speed")));
        click(clear.okButton);
        assertEquals(List.of("The Matrix"), names(new LocalStore(screen).getResumeMovies(), ResumeModel::getName));
        assertEquals(List.of("The Matrix"), names(store.getMoviePositions(), ResumeModel::getName));

        store.updateSeries("Harbour Police", true, 1, 2, null);
        new LocalStore(screen).saveResumeSeries(store.getSeriesPositions());
        ClearHistoryFragment series = open(screen, 7, "fragment_clear_history");
        assertEquals(List.of("Harbour Police"), texts(series.recyclerView, R.id.txt_name));
        // Select all clears the series history from both LocalStore and the store.
        click(series.selectAllButton);
        click(series.okButton);
        assertTrue(new LocalStore(screen).getResumeSeries().isEmpty());
        assertTrue(store.getSeriesPositions().isEmpty());

        // the dialog's default mode lists the channels played last
        store.updateChannelState("Goal TV", true, null);
        store.updateChannelState("City Report", true, null);
        // A dialog built with its default mode lists channels. Its context is set by hand because
        // it is not opened from the list.
        ClearHistoryFragment channels = new ClearHistoryFragment();
        channels.context = screen;
        channels.show(screen.getSupportFragmentManager(), "fragment_clear_history");
        shadowOf(Looper.getMainLooper()).idle();
        // The channel played last, City Report, comes first.
        assertEquals(List.of("City Report", "Goal TV"), texts(channels.recyclerView, R.id.txt_name).subList(0, 2));
        click(row(channels.recyclerView, 0));
        click(channels.okButton);
        List<String> recent = names(store.getChannels(new CategoryModel("resume_id", ""), "", false, 0), EPGChannel::getName);
        assertTrue(recent.contains("Goal TV") && !recent.contains("City Report"));
    }

    @Test
    public void subtitleSettings() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        SubtitleSettingsFragment subtitles = open(screen, 8, "fragment_subtitle");
        // The size starts at 20pt and moves 5 per step: plus gives 25, then two minuses give 15.
        // The enable row sets subtitle_enable to false.
        assertEquals("20pt", subtitles.sizeValueLabel.getText().toString());
        click(subtitles.enableRow);
        assertFalse(prefs().getBoolean("subtitle_enable", true));
        click(subtitles.plusButton);
        assertEquals(25, prefs().getInt("subtitle_size", 0));
        click(subtitles.minusButton);
        click(subtitles.minusButton);
        assertEquals("15pt", subtitles.sizeValueLabel.getText().toString());

        click(subtitles.textColorRow);
        SubtitleColorFragment colors = (SubtitleColorFragment) subtitles.getChildFragmentManager().findFragmentByTag("fragment_subtitle_color");
        // Color row 2 stores "#ffff00" as the text color. The back key closes that dialog before
        // the background color dialog opens.
        click(row(colors.colorGrid, 2));
        assertEquals("#ffff00", prefs().getString("subtitle_color", ""));
        colors.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        click(subtitles.backgroundColorRow);
        colors = (SubtitleColorFragment) subtitles.getChildFragmentManager().findFragmentByTag("fragment_subtitle_color");
        click(row(colors.colorGrid, 1));
        assertEquals("#ff000000", prefs().getString("subtitle_bg_color", ""));
    }

    @Test
    public void updatePeriodLiveOrderLayoutAndDeviceType() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        // Rows 9 and 10 share the option picker's tag. Picking rows 2 and 1 stores update_period 2
        // and live_order 1.
        for (int type = 0; type < 2; type++) {
            OptionPickerFragment picker = open(screen, 9 + type, "fragment_external_player");
            click(row(picker.optionList, 2 - type));
            click(picker.okButton);
        }
        assertEquals(2, prefs().getInt("update_period", 0));
        assertEquals(1, prefs().getInt("live_order", 0));
        // Rows 11 and 12 use OptionFragment, and their row 1 turns on the grid layout and the
        // mobile device type.
        for (int type = 2; type < 4; type++) {
            OptionFragment picker = open(screen, 9 + type, "fragment_option");
            click(row(picker.requireView().findViewById(R.id.recyclerGroups), 1));
        }
        assertTrue(prefs().getBoolean("is_grid", false));
        assertEquals("mobile", prefs().getString("device_type", ""));
    }

    @Test
    public void appUpdateDownloadAndInstallOrStorePage() throws Exception {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        // The update dialog shows the installed version. OK downloads update.apk into the external
        // files directory and starts an install through a content URI.
        UpdateFragment update = open(screen, 14, "fragment_update");
        assertTrue(update.descriptionText.getText().toString().startsWith("Installed version: 1.0. "));
        click(update.okButton);
        // The download is asynchronous, so the test waits until an activity start is recorded.
        assertTrue(Servers.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        File apk = new File(screen.getExternalFilesDir(null), "update.apk");
        assertEquals("stand-in update package\n", Files.readString(apk.toPath()));

        // With the device manufacturer changed, OK opens the market details page for the app's
        // package instead.
        ShadowBuild.setManufacturer("Amazon");
        click(update.okButton);
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

        // Once appVersion is set to 1.0.1, OK starts nothing and the dialog closes.
        LTVApp.appVersion = "1.0.1";
        UpdateFragment latest = open(screen, 14, "fragment_update");
        click(latest.okButton);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(latest.isAdded());
    }

    @Test
    public void retryAfterNoConnection() {
        SettingActivity screen = fromHome(R.id.btn_settings, SettingActivity.class);
        // An unreachable local port makes the download fail, which shows the no-connection dialog.
        // Retry starts ChangePlaylistActivity with CLEAR_TOP and finishes the settings screen.
        ApiConfig.updateUrl = "http://127.0.0.1:1/update.apk";
        click(((UpdateFragment) open(screen, 14, "fragment_update")).okButton);
        assertTrue(Servers.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_no_connection") != null));
        click(((NoConnectionFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_no_connection")).retryButton);
        Intent retry = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangePlaylistActivity.class.getName(), retry.getComponent().getClassName());
        assertTrue((retry.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
