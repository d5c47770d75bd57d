/*
 * Dialog key listener that handles only the Back key, and only on key-down. Kind 1 treats the
 * fragment as a SearchChannelFragment and routes Back through its own back-button click handling;
 * every other kind simply dismisses the fragment. Other keys and key-up events return false, so
 * normal handling continues.
 */
package app.tvui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class FragmentKeyListener implements DialogInterface.OnKeyListener {
    public final DialogFragment fragment;
    public final int kind;

    public FragmentKeyListener(DialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on key-down keeps a single press from firing twice, once on down and again
        // on up.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (kind) {
            case 1: {
                SearchChannelFragment searchFragment = (SearchChannelFragment) fragment;
                searchFragment.onClick(searchFragment.backButton);
                return true;
            }
            default:
                fragment.dismiss();
                return true;
        }
    }
}
