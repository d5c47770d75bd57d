/*
 * Tests the catch-up screen for World News 24, which is opened from the home screen and waited on
 * until its archive days have loaded. The tests check the day grid and programme grid, the
 * live-programme marking and the adapter's highlight. They play an archived programme in
 * CatchUpPlayerActivity, whose stream addresses StreamPlayer records in played; timeshift rebuilds
 * the address expected for a programme. playPair picks two archived programmes in a row, so Next
 * moves exactly once. Further tests cover missing EPG data, programmes without an archive, hiding
 * of the player controls and the end-of-programme dialog.
 */
package com.fenvozo.livestore.activities;

import static com.fenvozo.livestore.activities.SettingActivityTest.fromHome;
import static com.fenvozo.livestore.activities.SettingActivityTest.row;
import static com.fenvozo.livestore.activities.SettingActivityTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import app.tvui.ExitOrPlayNextFragment;
import app.ui.list.CatchUpAdapter;
import media.StreamPlayer;
import server.Servers;

/** Catch-up jobs: a channel's archive days and programmes, playing an archived programme, previous / next. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpActivityTest {
    static CatchUpActivity openCatchUp() {
        CatchUpActivity screen = fromHome(R.id.btn_catchup, CatchUpActivity.class);
        // idleUntil returning false means the days never arrived, and the test fails here rather
        // than on an empty list.
        assertTrue(Servers.idleUntil(() -> !screen.days.isEmpty()));
        return screen;
    }

    /** The Xtream timeshift address of a programme of World News 24 (server time is UTC). */
    static String timeshift(CatchUpEpg programme) {
        // The start time is formatted in UTC as yyyy-MM-dd:HH-mm; for example, a programme
        // starting at 14:30 UTC ends in ":14-30".
        String start = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm").withZone(ZoneOffset.UTC)
                .format(Instant.ofEpochSecond(programme.getStart_timestamp()));
        // The length is given in whole minutes, using integer division: 3600 seconds gives 60, and
        // 90 seconds gives 1.
        long minutes = (programme.getStop_timestamp() - programme.getStart_timestamp()) / 60;
        // Stream 101 is World News 24, the channel whose stream_id playPair checks.
        return Servers.xtream.url() + "/timeshift/demo/demo1234/" + minutes + "/" + start + "/101.ts";
    }

    static String lastPlayed() {
        // Throws IndexOutOfBoundsException if nothing has been played yet.
        return StreamPlayer.played.get(StreamPlayer.played.size() - 1);
    }

    /** Clicks the day holding the last two archived programmes in a row (which day depends on the hour), then the
     *  first of them, and starts the player with the Intent the click started. */
    static CatchUpPlayerActivity playPair(CatchUpActivity screen) {
        // Scans the days in order and takes the first i where i and i+1 are archived and i+2 is
        // either missing or not archived. For example, archive flags 1,1,1,0 skip i=0, because a
        // third archived programme follows, and pick i=1. From that pair, Next plays i+1 once and
        // can go no further.
        for (int day = 0; day < screen.days.size(); day++) {
            List<CatchUpEpg> programmes = screen.days.get(day).getEpgEvents();
            for (int i = 0; i + 1 < programmes.size(); i++) {
                boolean third = i + 2 < programmes.size() && programmes.get(i + 2).getHas_archive() == 1;
                if (programmes.get(i).getHas_archive() == 1 && programmes.get(i + 1).getHas_archive() == 1 && !third) {
                    row(screen.dateGrid, day).performClick();
                    row(screen.programGrid, i).performClick();
                    Intent intent = shadowOf(screen).getNextStartedActivity();
                    // The player's stream id must match the 101.ts used by timeshift.
                    assertEquals("101", intent.getStringExtra("stream_id"));
                    return Robolectric.buildActivity(CatchUpPlayerActivity.class, intent).setup().get();
                }
            }
        }
        throw new AssertionError("no archived programmes");
    }

    @Test
    public void archiveDaysAndProgrammes() {
        CatchUpActivity screen = openCatchUp();
        assertEquals("World News 24", ((TextView) screen.findViewById(R.id.txt_channel)).getText().toString());
        assertTrue(screen.days.size() >= 2);
        // The day selected at start is named with today's date in the screen's own format, and the
        // date adapter marks the same position.
        assertEquals(screen.dateFormat.format(new Date()), screen.days.get(screen.dayPos).getName());
        assertEquals(screen.dayPos, screen.dateAdapter.selectedPosition);
        assertEquals(screen.days.get(0).getName(), texts(screen.dateGrid, R.id.txt_name).get(0));
        assertEquals(screen.days.get(0).getDayofweek(), texts(screen.dateGrid, R.id.txt_day).get(0));

        // The programme selected at start is the one airing now, "World Report". It shows the live
        // badge instead of the catch-up icon.
        int live = texts(screen.programGrid, R.id.txt_program).indexOf("World Report");
        assertEquals(live, screen.programPos);
        assertEquals(View.VISIBLE, row(screen.programGrid, live).findViewById(R.id.txt_live).getVisibility());
        assertEquals(View.GONE, row(screen.programGrid, live).findViewById(R.id.catch_image).getVisibility());

        // in highlight mode a row bound again at another position drops the highlight
        CatchUpAdapter adapter = screen.programAdapter;
        // With highlight on and focus at 0, the holder is highlighted when bound at 0; binding it
        // again at 1 must reset its background to fully transparent.
        adapter.highlightEnabled = true;
        adapter.focusedPosition = 0;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(screen.programGrid, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(Color.parseColor("#00FFFFFF"), ((ColorDrawable) holder.itemView.getBackground()).getColor());

        // Day 0 is the first day in the list; its first programme is archived, so it shows the
        // catch-up icon and no live badge.
        row(screen.dateGrid, 0).performClick();
        assertEquals("Late Headlines", texts(screen.programGrid, R.id.txt_program).get(0));
        assertEquals(View.VISIBLE, row(screen.programGrid, 0).findViewById(R.id.catch_image).getVisibility());
        assertEquals(View.GONE, row(screen.programGrid, 0).findViewById(R.id.txt_live).getVisibility());
    }

    @Test
    public void playArchivedProgrammeThenNextAndPrevious() throws Exception {
        CatchUpActivity screen = openCatchUp();
        CatchUpPlayerActivity player = playPair(screen);
        int index = player.currentIndex;
        assertEquals(timeshift(screen.epgEvents.get(index)), lastPlayed());
        assertEquals(texts(screen.programGrid, R.id.txt_program).get(index), player.titleText.getText().toString());
        // The test server answers the recorded timeshift address with HTTP 200, so the address is
        // one the server actually serves.
        assertEquals(200, ((HttpURLConnection) new URL(lastPlayed()).openConnection()).getResponseCode());

        player.findViewById(R.id.btn_next).performClick();
        assertEquals(timeshift(screen.epgEvents.get(index + 1)), lastPlayed());
        // No archived programme follows the pair, so a second Next leaves the index at index + 1.
        player.findViewById(R.id.btn_next).performClick();
        assertEquals(index + 1, player.currentIndex);
        player.findViewById(R.id.btn_previous).performClick();
        assertEquals(timeshift(screen.epgEvents.get(index)), lastPlayed());
    }

    @Test
    public void noEpgAndProgrammesWithoutArchive() {
        String noEpg = new WordModels().getNo_epg_avaliable();
        // Without a "channel" extra, the screen shows the no-EPG toast at once, keeps its focus
        // view focusable and hides the loading view.
        CatchUpActivity empty = Robolectric.buildActivity(CatchUpActivity.class).setup().get();
        assertEquals(noEpg, ShadowToast.getTextOfLatestToast());
        assertTrue(empty.focusView.isFocusable());
        assertEquals(View.GONE, empty.loadingView.getVisibility());

        CatchUpActivity screen = openCatchUp();
        // The live programme has no archive yet, so clicking it gives a toast and starts no
        // activity.
        row(screen.programGrid, screen.programPos).performClick();
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // The toast is reset so that the assertion below sees only a toast from the next screen.
        ShadowToast.reset();
        // Stream 102 gets no programmes from the server, so after loading the screen keeps no days
        // and shows the same no-EPG toast.
        Intent intent = new Intent(screen, CatchUpActivity.class).putExtra("channel", "{\"name\":\"City Report\",\"stream_id\":\"102\"}");
        CatchUpActivity none = Robolectric.buildActivity(CatchUpActivity.class, intent).setup().get();
        assertTrue(Servers.idleUntil(() -> none.loadingView.getVisibility() == View.GONE));
        assertEquals(noEpg, ShadowToast.getTextOfLatestToast());
        assertTrue(none.days.isEmpty());
    }

    @Test
    public void playerControlsAndEndOfProgramme() {
        CatchUpActivity screen = openCatchUp();
        CatchUpPlayerActivity player = playPair(screen);
        int index = player.currentIndex;
        // After six idle seconds, the player controls have hidden themselves; each tap on the
        // player view then toggles them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        player.playerView.performClick();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        player.playerView.performClick();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());

        // Idling one second past the stream's length lets playback end, which brings up the
        // "fragment_exit" dialog titled with the next programme.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StreamPlayer.streamDuration + 1000));
        ExitOrPlayNextFragment end = (ExitOrPlayNextFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        assertEquals(texts(screen.programGrid, R.id.txt_program).get(index + 1), end.descriptionText.getText().toString());
        // In this dialog, the cancel button plays the next programme, which timeshift confirms
        // through the address played.
        end.cancelButton.performClick();
        assertEquals(timeshift(screen.epgEvents.get(index + 1)), lastPlayed());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StreamPlayer.streamDuration + 1000));
        end = (ExitOrPlayNextFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        // At the end of the second programme, no archived programme follows, so the play-next
        // button is hidden and OK only closes the player.
        assertEquals(View.GONE, end.cancelButton.getVisibility());
        end.okButton.performClick();
        assertTrue(player.isFinishing());
    }
}
