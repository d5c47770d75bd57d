/*
 * Shows one live channel's archive as a grid of days and a grid of programs, backed by the days
 * and epgEvents lists handed to their adapters. onCreate picks the channel, then requests its data
 * table from the stored server with the saved username and password, sending the response to
 * CatchUpEpgCallback. That same callback also receives a built failure when no channel or no http
 * server is available, and the loading view is shown only before a real request.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.CatchupModel;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.google.gson.Gson;
import com.wolfteuve.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners.ActivityResultRouter;
import app.listeners.CatchUpEpgCallback;
import app.listeners.MultiListener;
import app.network.ApiServiceFactory;
import app.ui.list.CatchUpAdapter;
import app.ui.list.CatchupListAdapter;
import base.BaseActivity;

public class CatchUpActivity extends BaseActivity {
    public LocalStore preferenceHelper;
    public WordModels wordModel;
    public EPGChannel channel;
    public View loadingView, focusView;
    public List<CatchUpEpg> epgListings = new ArrayList<>();
    public ArrayList<CatchupModel> days = new ArrayList<>();
    public List<CatchUpEpg> epgEvents = new ArrayList<>();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    public int dayPos, programPos, selectedPosition;
    public CatchupListAdapter dateAdapter;
    public CatchUpAdapter programAdapter;
    public LiveVerticalGridView dateGrid, programGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up);
        preferenceHelper = new LocalStore(this);
        wordModel = AppConfig.getWordModels(this);
        loadingView = findViewById(R.id.loading);
        focusView = findViewById(R.id.focus_view);
        dateGrid = findViewById(R.id.date_list);
        programGrid = findViewById(R.id.program_list);
        dateAdapter = new CatchupListAdapter(this, days, 0, new MultiListener(this, 0));
        dateGrid.setAdapter(dateAdapter);
        programAdapter = new CatchUpAdapter(this, epgEvents, new ActivityResultRouter(this, 1));
        programGrid.setAdapter(programAdapter);
        channel = findChannel();
        // The server value must start with http; anything else is treated like a missing channel.
        String server = preferenceHelper.getServerUrl();
        CatchUpEpgCallback callback = new CatchUpEpgCallback(this);
        // The failure goes through the same callback used for request errors, passing null as the
        // first argument, and onCreate stops before the channel name or loading view are touched.
        if (channel == null || !server.startsWith("http")) {
            callback.onFailure(null, new IllegalStateException("no archive source"));
            return;
        }
        ((TextView) findViewById(R.id.txt_channel)).setText(channel.getName());
        loadingView.setVisibility(View.VISIBLE);
        // A trailing slash is added only when missing, so the base URL always ends in one and is
        // never doubled.
        ApiServiceFactory.create(server.endsWith("/") ? server : server + "/")
                .getSimpleDataTable(preferenceHelper.getUsername(), preferenceHelper.getPassword(), channel.getStream_id())
                .enqueue(callback);
    }

    /** The channel given as extra "channel" (EPGChannel JSON), else the last watched one, else the first stored one. */
    private EPGChannel findChannel() {
        String json = getIntent().getStringExtra("channel");
        // Gson throws on malformed JSON, and nothing here catches it.
        if (json != null) return new Gson().fromJson(json, EPGChannel.class);
        PlaybackPositionStore store = PlaybackPositionStore.getInstance();
        // Both lookups differ only in the category id, so the resume list is tried before the full
        // list.
        List<EPGChannel> channels = store.getChannels(new CategoryModel("resume_id", ""), "", false, 0);
        if (channels.isEmpty()) channels = store.getChannels(new CategoryModel("all_id", ""), "", false, 0);
        // With both lists empty the result is null, which sends onCreate down the failure path.
        return channels.isEmpty() ? null : channels.get(0);
    }
}
