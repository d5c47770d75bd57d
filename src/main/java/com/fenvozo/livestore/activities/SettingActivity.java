package com.fenvozo.livestore.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.LanguageModel;
import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.WordModels;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.fenvozo.livestore.app.storage.LocalStore;

import base.BaseActivity;

import tvui.DismissFragment;
import tvui.OptionFragment;

import app.ui.list.SettingsAdapter;
import app.api.ConnectOption;
import app.listeners.SettingActivityListener;
import app.listeners.SettingCallback;
import app.listeners.SettingChangeListener;
import app.listeners.UpdateHost;
import app.tvui.OptionPickerFragment;
import app.tvui.ClearHistoryFragment;
import app.tvui.HiddenCategoriesFragment;
import app.tvui.LanguageFragment;
import app.tvui.NoConnectionFragment;
import app.tvui.ParentPasswordFragment;
import app.tvui.SubtitleSettingsFragment;
import app.tvui.UpdateFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.wolfteuve.R;
import kotlin.Unit;

import pl.droidsonroids.gif.GifImageView;

public class SettingActivity extends BaseActivity  implements View.OnClickListener{
    public static final int ready;
    public ImageButton backButton;
    public TextView titleText;
    public TextView subtitleText;
    public Button confirmButton;
    public Button cancelButton;
    public RecyclerView recyclerView;
    public SettingsAdapter settingsAdapter;

    public WordModels wordModels;

    public AppInfoModel appInfoModel;

    public ArrayList<ConnectOption> items;

    public LocalStore preferenceHelper;

    public int selectedIndex;

    public DismissFragment deviceInfoDialog;
    public GifImageView loadingGif;
    public SimpleDateFormat dateFormat;
    public long startTime;
    public double currentSize;
    public double totalSize;

    static {
        ready = 0;
        // Opaque loop that only exits once the hashed value matches
        while (true) {
            switch ("\u06e6\u06e6\u06e7\u06d8\u06d6\u06e0\u06e5\u06d8\u06e4\u06d8\u06e1\u06ec\u06da\u06df\u06e5\u06da\u06ec\u06e1\u06d8\u06d7\u06db\u06e7\u06e2\u06da\u06e6\u06d8\u06df\u06e8\u06e0\u06e0\u06e1\u06db\u06da\u06e0\u06e1\u06e5\u06dc\u06db\u06e6\u06e7\u06e5\u06e4\u06e6\u06e1\u06d8\u06ec\u06e2\u06db\u06eb\u06db\u06e6\u06e0\u06d6\u06da\u06ec\u06e6\u06d8\u06ec\u06e5\u06e2\u06db\u06e1\u06e5\u06d8\u06e5\u06db\u06e6\u06d8\u06d7\u06d9\u06eb\u06d7\u06e1\u06e0\u06ec\u06da\u06e5\u06d8\u06dc\u06e6\u06dc\u06d8\u06d8\u06d8\u06e8\u06d8\u06e7\u06ec\u06d6\u06e1\u06e8\u06d9\u06da\u06e6\u06d6\u06d8\u06d8\u06d8\u06e6\u06dc\u06e8\u06df\u06e5\u06e1\u06e6\u06e2\u06e4\u06e4\u06d8\u06d8\u06e6\u06d8\u06e5\u06d7\u06e2\u06ec\u06d8\u06e5\u06e0\u06dc\u06e2\u06e4\u06eb\u06da\u06e5\u06d8\u06d7\u06e4\u06e5"
                    .hashCode() ^ 0x1d0 ^ 0x19 ^ 0xd8 ^ 0x30b ^ 0x1aa ^ 0x3c8 ^ 0x32c ^ 0xb1 ^ 0x2e0 ^ 0xfa ^ 0x37d
                    ^ 0x2f5 ^ 0x161 ^ 0x227 ^ 0x96 ^ 0x355 ^ 0x323 ^ 0x2a0 ^ 0x2c5 ^ 0x313 ^ 0x16b ^ 0x205 ^ 0x8c
                    ^ 0x1a7 ^ 0x2f3 ^ 0x2c6 ^ 0x30d ^ 0x3b7 ^ 0x18b ^ 0x40 ^ 0x115 ^ 0xc54e9fe6) {
                case 1086915763:
                    break;
                default:
                    continue;
            }
            break;
        }
    }

    public SettingActivity() {
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        preferenceHelper = new LocalStore(this);
        wordModels = AppConfig.getWordModels(this);
        appInfoModel = LTVApp.appInfo;
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.txt_title);
        subtitleText = findViewById(R.id.txt_subtitle);
        recyclerView = findViewById(R.id.recycler_view);
        loadingGif = findViewById(R.id.image_loading);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.settings_title);
        subtitleText.setText(getString(R.string.settings_version, LTVApp.appVersion));
        items = buildSettingItems(wordModels);
        // The callback returns Unit.INSTANCE because the adapter expects a Kotlin function type.
        // Calls with clicked false do nothing.
        settingsAdapter = new SettingsAdapter(items, selectedIndex, (option, position, clicked) -> {
            if (clicked) {
                openSetting(position);
            }
            return Unit.INSTANCE;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(settingsAdapter);
        recyclerView.requestFocus();
    }


    public final ArrayList<ConnectOption> buildSettingItems(WordModels words) {
        String parental = getString(preferenceHelper.isParentControlEnabled() ? R.string.settings_on : R.string.settings_off);
        // The order of this array is the dispatch contract. Rows 0–8 open dedicated dialogs, rows
        // 9–12 go to showOptionSetting as types 0–3, row 13 shows device info and row 14 shows the
        // update dialog. Inserting or reordering a title shifts every code after it.
        String[] titles = {words.getChange_language(), words.getParent_control() + ": " + parental, getString(R.string.settings_change_password),
                getString(R.string.settings_hide_live), getString(R.string.settings_hide_vod), getString(R.string.settings_hide_series),
                words.getClear_movie_header(), words.getClear_series_header(), words.getSubtitle_settings(),
                getString(R.string.settings_update_period), getString(R.string.settings_live_order),
                getString(R.string.settings_category_layout), getString(R.string.settings_device_type),
                getString(R.string.settings_device_info), getString(R.string.settings_app_update)};
        ArrayList<ConnectOption> rows = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            rows.add(new ConnectOption(titles[i], i, 0));
        }
        return rows;
    }


    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }


    public final void openSetting(int position) {
        // The row code is the row's index in buildSettingItems, so every case below depends on the
        // order of the titles array there.
        int code = items.get(position).code;
        switch (code) {
            case 0: {
                LanguageFragment fragment = new LanguageFragment();
                fragment.context = this;
                fragment.languages = languages();
                // This reads the same "language_pos" key that onLanguageSelected writes, with 0
                // when it is unset.
                fragment.selectedIndex = preferenceHelper.preferences.getInt("language_pos", 0);
                fragment.listener = this::onLanguageSelected;
                show(fragment, "fragment_language");
                return;
            }
            case 1:
                // Turning parental control off needs the password, and true hides the new-password
                // fields. Turning it on needs no password, and the row is rebuilt at once so its
                // on/off label updates.
                if (preferenceHelper.isParentControlEnabled()) {
                    showPassword(true);
                } else {
                    preferenceHelper.setParentControl(true);
                    refresh();
                }
                return;
            case 2:
                showPassword(false);
                return;
            case 3:
            case 4:
            case 5: {
                HiddenCategoriesFragment fragment = new HiddenCategoriesFragment();
                fragment.context = this;
                // Rows 3, 4 and 5 become modes 0, 1 and 2 for the hidden live, VOD and series
                // categories.
                fragment.mode = code - 3;
                show(fragment, "fragment_hide_categories");
                return;
            }
            case 6:
            case 7: {
                ClearHistoryFragment fragment = new ClearHistoryFragment();
                fragment.context = this;
                // Rows 6 and 7 map to modes 1 and 2, not 0 and 1, because the offset is 5 while
                // the rows start at 6.
                fragment.mode = code - 5;
                show(fragment, "fragment_clear_history");
                return;
            }
            case 8: {
                SubtitleSettingsFragment fragment = new SubtitleSettingsFragment();
                fragment.context = this;
                show(fragment, "fragment_subtitle");
                return;
            }
            case 13:
                deviceInfoDialog = new DismissFragment();
                deviceInfoDialog.title = items.get(position).title;
                deviceInfoDialog.message = wordModels.getMac_address() + ": " + preferenceHelper.getMacAddress() + "\n"
                        + wordModels.getDevice_key() + ": " + preferenceHelper.getDeviceKey() + "\n"
                        + getString(R.string.settings_version, LTVApp.appVersion);
                deviceInfoDialog.okLabel = wordModels.getOk();
                deviceInfoDialog.callback = new SettingCallback(this);
                show(deviceInfoDialog, "fragment_device_info");
                return;
            case 14: {
                UpdateFragment fragment = new UpdateFragment();
                fragment.description = getString(R.string.settings_update_text, LTVApp.appVersion);
                fragment.okLabel = wordModels.getOk();
                fragment.cancelLabel = wordModels.getCancel();
                String latest = LTVApp.appInfo.getLatest_version();
                // This is a plain string comparison. Any latest version that differs, even an
                // older one, enables the update, while a null one disables it.
                fragment.canUpdate = latest != null && !latest.equals(LTVApp.appVersion);
                fragment.listener = new UpdateHost(this);
                show(fragment, "fragment_update");
                return;
            }
            default:
                // Only codes 9 to 12 reach here, becoming types 0 to 3. Any other code would index
                // past the four-entry array in showOptionSetting.
                showOptionSetting(code - 9);
        }
    }


    public final void showOptionSetting(int type) {
        // The position in this array is the option type, so it must follow the order of rows 9 to
        // 12.
        int[] arrays = {R.array.settings_update_periods, R.array.settings_live_orders, R.array.settings_layouts, R.array.settings_device_types};
        List<String> options = Arrays.asList(getResources().getStringArray(arrays[type]));
        // This reverses the offset used in openSetting, so type 2 takes its header from row 11.
        String header = items.get(9 + type).title;
        int current;
        switch (type) {
            case 0:
                current = preferenceHelper.preferences.getInt("update_period", 0);
                break;
            case 1:
                current = preferenceHelper.getSortType();
                break;
            case 2:
                // The stored boolean becomes an index: grid is 1 and list is 0.
                current = preferenceHelper.preferences.getBoolean("is_grid", false) ? 1 : 0;
                break;
            default:
                // The device type is never read from preferences here. The current choice is
                // derived as 0 on TV and 1 otherwise.
                current = AppConfig.isTv(this) ? 0 : 1;
        }
        // Types 0 and 1 use the picker dialog. Types 2 and 3 use the plain option dialog.
        if (type < 2) {
            OptionPickerFragment fragment = new OptionPickerFragment();
            fragment.context = this;
            fragment.header = header;
            fragment.options = options;
            fragment.selectedIndex = current;
            fragment.listener = new SettingChangeListener(this, type);
            show(fragment, "fragment_external_player");
        } else {
            OptionFragment fragment = new OptionFragment();
            fragment.context = this;
            fragment.header = header;
            fragment.options = options;
            fragment.selectedIndex = current;
            fragment.listener = new SettingChangeListener(this, type);
            show(fragment, "fragment_option");
        }
    }

    private void showPassword(boolean unlock) {
        ParentPasswordFragment fragment = new ParentPasswordFragment();
        fragment.hideNewFields = unlock;
        fragment.listener = new SettingActivityListener(this);
        show(fragment, "fragment_parent");
    }

    /**
     * An earlier dialog with the same tag is removed first, so repeated clicks never stack two
     * copies. commitNow finishes the removal before show() queues its own transaction.
     */
    private void show(DialogFragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment previous = manager.findFragmentByTag(tag);
        if (previous != null) {
            manager.beginTransaction().remove(previous).commitNow();
        }
        fragment.show(manager, tag);
    }

    private void refresh() {
        // The rows are rebuilt rather than patched because row 1 embeds the on/off state and
        // several titles come from the current word set.
        items = buildSettingItems(wordModels);
        settingsAdapter.setItems(items);
    }

    private List<LanguageModel> languages() {
        JsonArray names = new JsonArray();
        for (String name : getResources().getStringArray(R.array.settings_languages)) {
            JsonObject language = new JsonObject();
            language.addProperty("name", name);
            names.add(language);
        }
        // Gson turns each {"name": ...} object into a LanguageModel, so only the name field is
        // filled.
        return new Gson().fromJson(names, new TypeToken<List<LanguageModel>>() {}.getType());
    }

    private void onLanguageSelected(int position) {
        // The same position indexes both string arrays, so settings_language_words needs at least
        // as many entries as settings_languages.
        preferenceHelper.preferences.edit().putInt("language_pos", position)
                .putString("words", getResources().getStringArray(R.array.settings_language_words)[position]).apply();
        // The words are reloaded before refresh so the rebuilt titles use the newly chosen
        // language.
        wordModels = AppConfig.getWordModels(this);
        refresh();
    }


    public final class ApkInstallTask extends AsyncTask<String, Integer, Boolean> {


        public ProgressDialog progressDialog;
        public File apkFile;
        public SettingActivity activity;

        public ApkInstallTask() {
            activity = SettingActivity.this;
        }

        @Override
        protected void onPreExecute() {
            // The progress counters are fields of the activity, so they are reset before every
            // download.
            startTime = System.currentTimeMillis();
            currentSize = 0;
            totalSize = 0;
            loadingGif.setVisibility(View.VISIBLE);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // The dialog cannot be cancelled and is closed only in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            File folder = getExternalFilesDir(null);
            // When external storage is unavailable the file goes to the cache directory. The fixed
            // name means each download overwrites the previous one.
            apkFile = new File(folder == null ? getCacheDir() : folder, "update.apk");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Any status other than 200 counts as failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // getContentLength returns -1 when the length is unknown. The guard below then
                // keeps the reported percentage at 0.
                totalSize = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        currentSize += read;
                        // For example, 3,145,728 of 10,485,760 bytes reports 30.
                        publishProgress(totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0);
                    }
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Clamping to at least 1 ms avoids dividing by zero on the first update. Bytes per
            // millisecond divided by 1.024 gives KB/s, so 2,048,000 bytes in 2,000 ms shows 1000
            // KB/s.
            long millis = Math.max(1, System.currentTimeMillis() - startTime);
            progressDialog.setProgress(values[0]);
            progressDialog.setMessage(String.format(Locale.US, "%.1f / %.1f MB, %.0f KB/s",
                    currentSize / 1048576, totalSize / 1048576, currentSize / 1.024 / millis));
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            progressDialog.dismiss();
            if (ok) {
                // The authority must match the FileProvider declared as the package name plus
                // ".fileprovider".
                Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI of a file in this app's
                // storage.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // This runs on success and failure alike so the loading animation is always hidden.
            onDownloadFinished(ok);
        }

    }


    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back acts only on key release and is consumed there, so it never reaches the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public final void onDownloadFinished(boolean success) {
        loadingGif.setVisibility(View.GONE);
        if (!success) {
            NoConnectionFragment fragment = NoConnectionFragment.newInstance(this, getString(R.string.settings_download_failed));
            fragment.listener = new UpdateHost(this);
            show(fragment, "fragment_no_connection");
        }
    }
}
