/*
 * Startup screen that loads the stored settings, makes sure a MAC-style address is saved, and asks
 * the server for device information. The reply reaches onResult, which stores the returned address
 * and device key in preferences, keeps the parsed model in LTVApp.appInfo, and shows a
 * DescriptionFragment with the subscription text and playlist count, or a no-connection message.
 * Both handleDescription and the playlist dialog's listener end in showPlaylists, which opens
 * ChangePlaylistActivity and finishes this activity.
 */
package com.fenvozo.livestore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.WordModels;
import com.google.gson.Gson;
import com.wolfteuve.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.network.DeviceApiRequest;
import app.network.JsonRequestSender;
import app.tvui.DescriptionFragment;
import app.tvui.ServerUrlFragment;
import base.BaseActivity;

public class MainActivity extends BaseActivity implements JsonRequestSender.ResultCallback {
    public LocalStore preferenceHelper;
    public WordModels wordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new LocalStore(this);
        preferenceHelper.load();
        wordModel = AppConfig.getWordModels(this);
        if (preferenceHelper.getMacAddress().isEmpty()) {
            // The twelve appended zeros pad a short id so the substrings below cannot run past the
            // end. For example, the id "A1B2" becomes "a1b2000000000000", and only its first
            // twelve characters are used, giving "a1:b2:00:00:00:00".
            String id = (NetworkUtils.getDeviceId(this) + "000000000000").toLowerCase();
            StringBuilder mac = new StringBuilder(id.substring(0, 2));
            // Runs for i = 2, 4, 6, 8 and 10, adding five colon-prefixed pairs after the first
            // pair, for six pairs in all.
            for (int i = 2; i < 12; i += 2) {
                mac.append(':').append(id, i, i + 2);
            }
            preferenceHelper.preferences.edit().putString("mac_address", mac.toString()).apply();
        }
        String url = DeviceApiRequest.url();
        // All three panel URLs are seeded with the device request URL only when none is set yet,
        // so values that are already present are kept.
        if (ApiConfig.panelDeleteUrl.isEmpty()) {
            ApiConfig.panelDeleteUrlCache = url;
            ApiConfig.panelDeleteUrl = url;
            ApiConfig.panelDeleteUrlAlt = url;
        }
        requestDeviceInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The request is repeated only when no fragment is attached, so returning while a dialog
        // is open does not stack a second description on top of it.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            requestDeviceInfo();
        }
    }

    public void requestDeviceInfo() {
        try {
            // Request code 1000 comes back as the code in onResult. A JSONException while building
            // the body is reported as a null result, which gets the same no-connection screen as a
            // failed request.
            DeviceApiRequest.send(this, DeviceApiRequest.device(preferenceHelper), 1000, this);
        } catch (JSONException e) {
            onResult(null, 1000);
        }
    }

    @Override
    public void onResult(JSONObject result, int code) {
        // FragmentManager rejects showing a dialog after state is saved, so a late reply is
        // dropped instead.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (result == null || !result.optBoolean("status")) {
            showDescription(-1, wordModel.getNo_connection(), "");
            return;
        }
        AppInfoModel info = new Gson().fromJson(result.toString(), AppInfoModel.class);
        LTVApp.appInfo = info;
        SharedPreferences.Editor editor = preferenceHelper.preferences.edit();
        // Only non-null server values overwrite the stored ones, so a reply without them keeps
        // what was saved earlier, including the address built in onCreate.
        if (info.getMac_address() != null) {
            editor.putString("mac_address", info.getMac_address());
        }
        if (info.getDevice_key() != null) {
            editor.putString("device_key", info.getDevice_key());
        }
        editor.apply();
        String expiry = info.getExpire_date() == null || info.getExpire_date().isEmpty()
                ? getString(R.string.start_no_subscription) : getString(R.string.start_expire_date, info.getExpire_date());
        // Mode 0 is passed when at least one playlist exists, and -1 when there is none, which is
        // the same mode the connection failure uses.
        if (info.getUrls().isEmpty()) {
            showDescription(-1, getString(R.string.start_no_playlist), expiry);
        } else {
            showDescription(0, getString(R.string.start_playlist_count, info.getUrls().size()), expiry);
        }
    }

    public void showDescription(int mode, String description, String subscription) {
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.context = this;
        fragment.mode = mode;
        fragment.description = description;
        fragment.subscription = subscription;
        // The callback gets the same mode value as the fragment.
        fragment.listener = new DescriptionCallback(this, mode);
        fragment.show(getSupportFragmentManager(), "fragment_description");
    }

    public void handleDescription() {
        showPlaylists();
    }

    public void showManagePlaylistDialog() {
        ServerUrlFragment fragment = new ServerUrlFragment();
        fragment.context = this;
        fragment.appInfo = LTVApp.appInfo;
        fragment.selectedIndex = -1;
        fragment.listener = this::showPlaylists;
        fragment.show(getSupportFragmentManager(), "fragment_server_url");
    }

    public void showPlaylists() {
        startActivity(new Intent(this, ChangePlaylistActivity.class));
        // Finishing removes this screen from the back stack, so leaving the playlist screen does
        // not return here.
        finish();
    }

    public static class DescriptionCallback implements DescriptionFragment.DescriptionListener {
        public final MainActivity activity;
        public final int mode;

        public DescriptionCallback(MainActivity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }
    }
}
