/*
 * Handles dialog button clicks by type. Types 7, 8, 9, 10 and 13 each dismiss a particular
 * fragment or notify its listener, any other type does nothing, and target must be the fragment
 * class its type casts to.
 */
package app.listeners;

import android.view.View;

import app.tvui.ConnectFragment;
import app.tvui.ExitFragment;
import app.tvui.ExitOrPlayNextFragment;
import app.tvui.OptionPickerFragment;
import app.tvui.LanguageFragment;

public final class DialogButtonListener implements View.OnClickListener {

    public Object target;

    public int type;

    public DialogButtonListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 7:
                ((ConnectFragment) target).dismiss();
                return;
            case 8:
                ((ExitFragment) target).listener.onConfirm();
                return;
            case 9:
                ((OptionPickerFragment) target).dismiss();
                return;
            case 10: {
                LanguageFragment languageFragment = (LanguageFragment) target;
                // Language choice and play-next both dismiss first, then pass selectedIndex or the
                // play-next signal to the fragment's listener.
                languageFragment.dismiss();
                languageFragment.listener.onLanguageSelected(languageFragment.selectedIndex);
                return;
            }
            case 13:
                ((ExitOrPlayNextFragment) target).dismiss();
                ((ExitOrPlayNextFragment) target).listener.onPlayNext();
                return;
            default:
        }
    }
}
