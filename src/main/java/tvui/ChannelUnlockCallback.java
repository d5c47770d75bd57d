/*
 * Handles a LockDialog PIN result for one channel picked in a SearchFragment. A verified PIN
 * passes the channel to the fragment's listener and then dismisses the fragment, while the other
 * two outcomes only show a short toast with word text from the fragment.
 */
package tvui;

import android.widget.Toast;

import com.fenvozo.livestore.models.EPGChannel;

import app.tvui.LockDialog;
import app.tvui.SearchFragment;

public final class ChannelUnlockCallback implements LockDialog.PinCallback {
    public final SearchFragment fragment;
    public final EPGChannel channel;

    public ChannelUnlockCallback(SearchFragment fragment, EPGChannel channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onPinVerified() {
        fragment.listener.onChannelSelected(channel);
        fragment.dismiss();
    }

    @Override
    public void onPinIncorrect() {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this callback fires.
        Toast.makeText(fragment.requireContext(), fragment.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPinPrompt() {
        Toast.makeText(fragment.requireContext(), fragment.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }
}
