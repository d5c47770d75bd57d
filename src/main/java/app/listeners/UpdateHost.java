/*
 * Handles retry from a no-connection dialog shown over SettingActivity by opening
 * ChangePlaylistActivity with FLAG_ACTIVITY_CLEAR_TOP and finishing the settings screen.
 */
package app.listeners;

import android.content.Intent;

import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.activities.SettingActivity;

public final class UpdateHost implements app.tvui.UpdateFragment.UpdateListener, app.tvui.NoConnectionFragment.RetryListener {

    public SettingActivity activity;

    public UpdateHost(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onRetry() {
        Intent intent = new Intent(this.activity, ChangePlaylistActivity.class);
        // If ChangePlaylistActivity is already in the task, CLEAR_TOP brings that instance forward
        // and closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
