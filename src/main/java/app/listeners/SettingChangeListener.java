/*
 * Saves a setting chosen from an option list on SettingActivity; type decides which setting the
 * selected position updates.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.fenvozo.livestore.activities.SettingActivity;

import utils.Devices;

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
                SharedPreferences.Editor edit = this.activity.preferenceHelper.preferences.edit();
                // The raw position index is stored, so the order of the offered choices must match
                // how update_period is interpreted when it is read.
                edit.putInt("update_period", position);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                edit.apply();
                return;
            case 1:
                SharedPreferences.Editor edit2 = this.activity.preferenceHelper.preferences.edit();
                edit2.putInt("live_order", position);
                edit2.apply();
                return;
            case 2:
                SharedPreferences.Editor edit3 = this.activity.preferenceHelper.preferences.edit();
                // Position 0 stores false and any other position stores true; for example,
                // position 1 gives true.
                edit3.putBoolean("is_grid", position != 0);
                edit3.apply();
                return;
            default:
                // The default type sets the device type. Position 0 stores amazon when
                // Devices.isAmazon() is true and tv otherwise; every other position stores mobile.
                if (position == 0) {
                    this.activity.preferenceHelper.setDeviceType(Devices.isAmazon() ? "amazon" : "tv");
                    return;
                }
                this.activity.preferenceHelper.setDeviceType("mobile");
                return;
        }
    }
}
