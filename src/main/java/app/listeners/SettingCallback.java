/*
 * When the dismiss dialog reports it has closed, closes the SettingActivity's device info dialog
 * as well.
 */
package app.listeners;

import com.fenvozo.livestore.activities.SettingActivity;

import tvui.DismissFragment;

public final class SettingCallback implements DismissFragment.Callback {
    public SettingActivity activity;

    public SettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        this.activity.deviceInfoDialog.dismiss();
    }
}
