/*
 * Home menu showing how many live channels, movies and series are stored, with buttons that open
 * each section. onClick sets LTVApp.contentType before a section opens and uses the is_grid
 * preference and the TV check to choose the target activity. Activities start through launcher,
 * whose results go to ActivityResultRouter. The account and change-playlist buttons open dialogs
 * instead of starting activities.
 */
package com.fenvozo.livestore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import app.listeners.ActivityResultRouter;
import app.listeners.MultiListener;
import base.BaseActivity;
import callbacks.ActionCallback;
import io.realm.Realm;
import tvui.HomeActionFragment;
import tvui.MessageDialog;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public DialogFragment currentDialog;
    public LocalStore preferenceHelper;
    public WordModels wordModel;
    public ActivityResultLauncher<Intent> launcher;
    public TextView liveCount, movieCount, seriesCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        preferenceHelper = new LocalStore(this);
        preferenceHelper.load();
        // Registered in onCreate because result launchers must be registered before the activity
        // starts.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultRouter(this, 4));
        liveCount = findViewById(R.id.txt_live_count);
        movieCount = findViewById(R.id.txt_movie_count);
        seriesCount = findViewById(R.id.txt_series_count);
        // One listener serves all eight buttons, and onClick branches on the view id.
        for (int id : new int[]{R.id.btn_live, R.id.btn_movies, R.id.btn_series, R.id.btn_catchup, R.id.btn_search,
                R.id.btn_settings, R.id.btn_account, R.id.btn_change_playlist}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_live).requestFocus();
        // refreshContent also sets wordModel, which showAccount and showChangePlaylist read, so it
        // has to run before either dialog opens.
        refreshContent();
    }

    public void refreshContent() {
        wordModel = AppConfig.getWordModels(this);
        // The counts come from the Realm held by the PlaybackPositionStore singleton, and each
        // result size is shown as text.
        Realm realm = PlaybackPositionStore.getInstance().realm;
        liveCount.setText(String.valueOf(realm.where(EPGChannel.class).d().size()));
        movieCount.setText(String.valueOf(realm.where(MovieModel.class).d().size()));
        seriesCount.setText(String.valueOf(realm.where(SeriesModel.class).d().size()));
        ((Button) findViewById(R.id.btn_search)).setText(wordModel.getSearch());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        boolean tv = AppConfig.isTv(this);
        // Without a stored is_grid value, the list layouts are used.
        boolean grid = preferenceHelper.preferences.getBoolean("is_grid", false);
        Intent intent;
        if (id == R.id.btn_live) {
            LTVApp.contentType = 1;
            // With grid on, live opens CategoryActivity; otherwise TV devices get LiveActivity and
            // others LiveMobileActivity. Movies and series open their own screens only on TV with
            // grid off.
            intent = new Intent(this, grid ? CategoryActivity.class : tv ? LiveActivity.class : LiveMobileActivity.class);
            intent.putExtra("is_full", false);
        } else if (id == R.id.btn_movies) {
            LTVApp.contentType = 2;
            intent = new Intent(this, tv && !grid ? MovieActivity.class : CategoryActivity.class);
        } else if (id == R.id.btn_series) {
            LTVApp.contentType = 3;
            intent = new Intent(this, tv && !grid ? SeriesActivity.class : CategoryActivity.class);
        } else if (id == R.id.btn_catchup) {
            intent = new Intent(this, CatchUpActivity.class);
        } else if (id == R.id.btn_search) {
            intent = new Intent(this, SearchActivity.class);
        } else if (id == R.id.btn_settings) {
            intent = new Intent(this, SettingActivity.class);
        } else if (id == R.id.btn_account) {
            showAccount();
            return;
        } else {
            showChangePlaylist();
            return;
        }
        launcher.launch(intent);
    }

    public void showAccount() {
        HomeActionFragment fragment = new HomeActionFragment();
        fragment.title = getString(R.string.home_account);
        fragment.message = getString(R.string.home_account_info, preferenceHelper.getServerUrl(), preferenceHelper.getUsername(),
                preferenceHelper.getMacAddress(), preferenceHelper.getDeviceKey(), LTVApp.appVersion);
        fragment.okLabel = wordModel.getOk();
        fragment.listener = new ActionCallback(this);
        // currentDialog keeps a reference to the open account dialog.
        currentDialog = fragment;
        fragment.show(getSupportFragmentManager(), "fragment_home_action");
    }

    public void showChangePlaylist() {
        MessageDialog dialog = MessageDialog.newInstance(getString(R.string.change_playlist), getString(R.string.want_change_playlist),
                wordModel.getStr_yes(), wordModel.getNo());
        dialog.listener = new MultiListener(this, 3);
        dialog.show(getSupportFragmentManager(), "fragment_change_playlist");
    }
}
