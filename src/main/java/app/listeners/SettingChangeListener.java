package app.listeners;

import android.content.SharedPreferences;

import com.fenvozo.livestore.activities.SettingActivity;

import com.fenvozo.livestore.app.storage.LocalStore;
import utils.Devices;

import java.util.Objects;

public final class SettingChangeListener implements app.tvui.OptionPickerFragment.OnItemSelectedListener, tvui.OptionFragment.OnOptionSelectedListener {

    public SettingActivity activity;

    public int type;

    public SettingChangeListener(SettingActivity settingActivity, int type) {
        this.activity = settingActivity;
        this.type = type;
    }

    @Override
    public final void onPositionSelected(int position) {
        switch (this.type) {
            case 0:
                LocalStore localStore = this.activity.adapter;
                SharedPreferences.Editor edit = localStore.preferences.edit();
                edit.putInt("update_period", position);
                edit.apply();
                return;
            case 1:
                LocalStore localStore2 = this.activity.adapter;
                SharedPreferences.Editor edit2 = localStore2.preferences.edit();
                edit2.putInt("live_order", position);
                edit2.apply();
                return;
            case 2:
                LocalStore localStore3 = this.activity.adapter;
                SharedPreferences.Editor edit3 = localStore3.preferences.edit();
                edit3.putBoolean("is_grid", position != 0);
                edit3.apply();
                return;
            default:
                SettingActivity settingActivity = this.activity;
                int readyFlag = SettingActivity.ready;
                Objects.requireNonNull(settingActivity);
                if (position == 0) {
                    LocalStore localStore4 = this.activity.adapter;
                    localStore4.setDeviceType(Devices.isAmazon() ? "amazon" : "tv");
                    return;
                }
                this.activity.adapter.setDeviceType("mobile");
                return;
        }
    }
}
