package app.listeners;

import com.fenvozo.livestore.activities.SettingActivity;

import tvui.SettingsFragment;

public final class SettingActivityListener implements SettingsFragment.Listener {
    public SettingActivity activity;

    public SettingActivityListener(SettingActivity activity) {
        this.activity = activity;
    }
}
