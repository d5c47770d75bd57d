/*
 * Plays archived catch-up programs of one stream. The intent supplies stream_id, a starting
 * position and an epg_model JSON list. playProgram builds the timeshift URL with archiveUrl,
 * restarts the player, fills the title, time and description, and shows the controls for five
 * seconds. The previous and next buttons move only to neighbours that hasArchive accepts. When
 * playback ends, onStateChanged offers ExitOrPlayNextFragment with the next program's title.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wolfteuve.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.listeners.ActionClickListener;
import app.listeners.CatchUpNavListener;
import app.tvui.ExitOrPlayNextFragment;
import base.BaseActivity;
import media.PlayerView;
import media.StreamPlayer;

public class CatchUpPlayerActivity extends BaseActivity implements StreamPlayer.Listener {
    public Handler handler = new Handler(Looper.getMainLooper());
    public View controlsLayout;
    public Runnable hideControlsRunnable = () -> controlsLayout.setVisibility(View.GONE);
    public TextView titleText, timeText, descriptionText;
    public PlayerView playerView;
    public StreamPlayer player = new StreamPlayer();
    public LocalStore preferenceHelper;
    public List<CatchUpEpg> programList = new ArrayList<>();
    public int currentIndex;
    public String streamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up_player);
        preferenceHelper = new LocalStore(this);
        playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        playerView.setOnClickListener(new ActionClickListener(this, 0));
        controlsLayout = findViewById(R.id.ly_controls);
        titleText = findViewById(R.id.txt_title);
        timeText = findViewById(R.id.txt_time);
        descriptionText = findViewById(R.id.txt_description);
        findViewById(R.id.btn_previous).setOnClickListener(view -> {
            // A neighbour counts only if it is inside the list and its has_archive is 1; otherwise
            // the button does nothing.
            if (hasArchive(currentIndex - 1)) playProgram(currentIndex - 1);
        });
        findViewById(R.id.btn_next).setOnClickListener(view -> {
            if (hasArchive(currentIndex + 1)) playProgram(currentIndex + 1);
        });
        streamId = getIntent().getStringExtra("stream_id");
        currentIndex = getIntent().getIntExtra("position", 0);
        List<CatchUpEpg> programs = new Gson().fromJson(getIntent().getStringExtra("epg_model"),
                new TypeToken<List<CatchUpEpg>>() {}.getType());
        // Gson yields null for a missing extra, so the list stays empty and playProgram returns at
        // its range check without playing anything.
        if (programs != null) programList = programs;
        player.setListener(this);
        playProgram(currentIndex);
    }

    public void playProgram(int index) {
        // An out-of-range index leaves currentIndex and the running stream unchanged.
        if (index < 0 || index >= programList.size()) return;
        currentIndex = index;
        CatchUpEpg program = programList.get(index);
        player.stop();
        player.setMediaUrl(archiveUrl(program));
        player.prepare();
        player.play();
        titleText.setText(NetworkUtils.cleanText(program.getTitle()));
        // EPG timestamps are in seconds and are multiplied by 1000 into milliseconds for
        // formatting.
        timeText.setText(NetworkUtils.formatTime(program.getStart_timestamp() * 1000L, this) + " - "
                + NetworkUtils.formatTime(program.getStop_timestamp() * 1000L, this));
        descriptionText.setText(NetworkUtils.cleanText(program.getDescription()));
        controlsLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the five-second countdown, so an earlier post
        // cannot hide the new program's controls too soon.
        handler.removeCallbacks(hideControlsRunnable);
        scheduleHideControls();
    }

    /** {server}/timeshift/{user}/{pass}/{minutes}/{yyyy-MM-dd:HH-mm in server time}/{stream_id}.ts */
    public String archiveUrl(CatchUpEpg program) {
        // Whole minutes with the remainder dropped: start 1000 and stop 4630 give 3630 / 60 = 60.
        long minutes = (program.getStop_timestamp() - program.getStart_timestamp()) / 60;
        // With a start string, characters 0–9 form the date, 11–12 the hour and 14–15 the minute,
        // joined as date:HH-mm; the string needs at least 16 characters. Without one, the
        // timestamp is formatted in the device's default time zone.
        String start = program.getStart() == null
                ? new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(program.getStart_timestamp() * 1000L))
                : program.getStart().substring(0, 10) + ":" + program.getStart().substring(11, 13) + "-" + program.getStart().substring(14, 16);
        return preferenceHelper.getServerUrl() + "/timeshift/" + preferenceHelper.getUsername() + "/"
                + preferenceHelper.getPassword() + "/" + minutes + "/" + start + "/" + streamId + ".ts";
    }

    public boolean hasArchive(int index) {
        return index >= 0 && index < programList.size() && programList.get(index).getHas_archive() == 1;
    }

    public void scheduleHideControls() {
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    @Override
    public void onStateChanged(StreamPlayer streamPlayer, int state) {
        // Only the ended state opens the dialog, and not while finishing or after state is saved,
        // when showing a fragment would be rejected.
        if (state != StreamPlayer.STATE_ENDED || isFinishing() || getSupportFragmentManager().isStateSaved()) return;
        // The program is treated as last when the next entry is missing or has no archive; the
        // next title is then empty.
        boolean last = !hasArchive(currentIndex + 1);
        String next = last ? "" : NetworkUtils.cleanText(programList.get(currentIndex + 1).getTitle());
        ExitOrPlayNextFragment dialog = ExitOrPlayNextFragment.newInstance(titleText.getText().toString(), next, last);
        dialog.listener = new CatchUpNavListener(this);
        dialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    @Override
    protected void onDestroy() {
        // The pending hide is removed before release, so it cannot touch views after the activity
        // is gone.
        handler.removeCallbacks(hideControlsRunnable);
        player.release();
        super.onDestroy();
    }
}
