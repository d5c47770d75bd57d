/*
 * Dialog key listener keyed by type. Only type 4 acts, dismissing a NoConnectionFragment target
 * when Back arrives; every other type, and every other key, returns false.
 */
package app.tvui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class MyBackKeyListener implements DialogInterface.OnKeyListener {
    public final int type;
    /**
     * The target is untyped, so its class must match what the type expects or the cast fails.
     */
    public final Object target;

    public MyBackKeyListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (type) {
            case 4:
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                ((NoConnectionFragment) target).dismiss();
                return true;
            default:
                return false;
        }
    }
}
