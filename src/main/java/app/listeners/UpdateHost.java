package app.listeners;

import android.content.Intent;

import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.activities.SettingActivity;

import java.util.Objects;

public final class UpdateHost implements app.tvui.UpdateFragment.UpdateListener, app.tvui.NoConnectionFragment.RetryListener {

    public SettingActivity activity;

    public UpdateHost(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onRetry() {
        SettingActivity settingActivity = this.activity;
        int readyFlag = SettingActivity.ready;
        Objects.requireNonNull(settingActivity);
        Intent intent = new Intent(settingActivity, ChangePlaylistActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(67108864);
        settingActivity.startActivity(intent);
        settingActivity.finish();
    }
}
