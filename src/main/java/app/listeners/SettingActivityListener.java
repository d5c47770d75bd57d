/*
 * Holds a SettingActivity for the parental password dialog's listener. It declares no handler
 * methods of its own.
 */
package app.listeners;

import com.fenvozo.livestore.activities.SettingActivity;


public final class SettingActivityListener implements app.tvui.ParentPasswordFragment.PasswordListener {
    public SettingActivity activity;

    public SettingActivityListener(SettingActivity activity) {
        this.activity = activity;
    }
}
