/*
 * Adapts LockDialog's PIN outcomes to the app: a verified PIN runs the stored action, while an
 * incorrect PIN or a prompt each show a short toast with localized text taken from AppConfig's
 * word models.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import com.fenvozo.livestore.app.storage.AppConfig;

import app.tvui.LockDialog;

public final class LivePinCallback implements LockDialog.PinCallback {
    public final Context context;
    /**
     * Work to perform only once the PIN has been verified.
     */
    public final Runnable action;

    public LivePinCallback(Context context, Runnable action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onPinVerified() {
        action.run();
    }

    @Override
    public void onPinIncorrect() {
        Toast.makeText(context, AppConfig.getWordModels(context).getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPinPrompt() {
        Toast.makeText(context, AppConfig.getWordModels(context).getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }
}
