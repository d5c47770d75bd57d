/*
 * Playlist chooser built on LoadingActivity, whose fields hold the selected position and loaded
 * flag. showPlaylists rebuilds the list from an AppInfoModel and keeps the previous selection when
 * a playlist with the same id, and the same URL if one was connected, still exists. The editor
 * fragment reports back through onResult, which rebuilds the list on success. The back key shows
 * an exit confirmation instead of leaving.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.AppInfoModel;
import com.google.gson.Gson;
import com.wolfteuve.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.LoadingActivity;
import app.listeners.ActivityResultRouter;
import app.listeners.ExitHandler;
import app.listeners.MultiListener;
import app.network.JsonRequestSender;
import app.tvui.ExitFragment;
import app.ui.list.PlaylistAdapter;
import tvui.PlaylistFragment;

public class ChangePlaylistActivity extends LoadingActivity implements JsonRequestSender.ResultCallback {
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    public AppInfoModel.UrlModel selectedPlaylist;
    public int focusedPos;
    public String appKey;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_playlist);
        appKey = preferenceHelper.getKeyPrefix() + "_" + LTVApp.keySuffix;
        loadingView = findViewById(R.id.progress_loading);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Back is intercepted for the whole lifetime of the activity and always goes to
        // showExitDialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        });
        showPlaylists(LTVApp.appInfo);
        // When the earlier selection was found, opening from home (the default when is_home is
        // absent) loads it at once; otherwise it is only marked as loaded.
        if (selectedPlaylistPosition != -1) {
            if (getIntent().getBooleanExtra("is_home", true)) {
                loadPlaylist(playlists.get(selectedPlaylistPosition));
            } else {
                isPlaylistLoaded = true;
            }
        }
    }

    public void showPlaylists(AppInfoModel info) {
        // connected is the URL of the selected playlist only while the index is inside the current
        // list. lastId is then that playlist's id, or the stored playlist id when nothing is
        // selected.
        String connected = selectedPlaylistPosition >= 0 && selectedPlaylistPosition < playlists.size()
                ? playlists.get(selectedPlaylistPosition).getUrl() : null;
        String lastId = connected == null ? preferenceHelper.getPlaylistId() : playlists.get(selectedPlaylistPosition).getId();
        LTVApp.appInfo = info;
        playlists = new ArrayList<>(info.getUrls());
        selectedPlaylistPosition = -1;
        for (int i = 0; i < playlists.size(); i++) {
            // Every entry is checked, so when ids repeat, the last match becomes the selection.
            if (playlists.get(i).getId().equals(lastId) && (connected == null || connected.equals(playlists.get(i).getUrl()))) {
                selectedPlaylistPosition = i;
            }
        }
        // The loaded flag survives only if it was already set, a playlist was connected, and that
        // playlist was found again. For example, editing the connected playlist's URL gives -1 and
        // clears the flag.
        isPlaylistLoaded = isPlaylistLoaded && connected != null && selectedPlaylistPosition != -1;
        recyclerView.setAdapter(new PlaylistAdapter(playlists, this, selectedPlaylistPosition, new MultiListener(this, 2)));
        recyclerView.requestFocus();
    }

    public void openPlaylistEditor(int index) {
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.context = this;
        // Index -1 opens the editor for a new playlist: no playlist model and not connected.
        fragment.playlist = index == -1 ? null : playlists.get(index);
        fragment.isConnected = index != -1 && index == selectedPlaylistPosition;
        fragment.listener = new ActivityResultRouter(this, 3);
        fragment.callback = this;
        fragment.show(getSupportFragmentManager(), "fragment_playlist");
    }

    @Override
    public void onResult(JSONObject result, int code) {
        if (result != null && result.optBoolean("status")) {
            showPlaylists(new Gson().fromJson(result.toString(), AppInfoModel.class));
        } else if (!isStopped) {
            Toast.makeText(this, result == null ? wordModel.getNo_connection() : result.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    public void showExitDialog() {
        // The tag check keeps repeated back presses from opening a second exit dialog.
        if (getSupportFragmentManager().findFragmentByTag("fragment_exit") != null) {
            return;
        }
        ExitFragment fragment = ExitFragment.newInstance(getString(R.string.start_exit_title), getString(R.string.start_exit_message),
                wordModel.getStr_yes(), wordModel.getNo());
        fragment.listener = new ExitHandler(this);
        fragment.show(getSupportFragmentManager(), "fragment_exit");
    }
}
