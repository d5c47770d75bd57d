/*
 * Confirmation dialog whose title, message and button labels come through newInstance. OK goes to
 * a DialogButtonListener and cancel to a ClickListener, both bound to this fragment; the back key
 * just dismisses.
 */
package app.tvui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.listeners.DialogButtonListener;
import app.listeners.ClickListener;
import com.wolfteuve.R;

public class ExitFragment extends DialogFragment {
    public String title, message, okLabel, cancelLabel;
    public ExitListener listener;
    public TextView titleText, messageText;
    public Button okButton, cancelButton;
    public static final int DEFAULT_EXIT_FLAG = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exit, container, false);

        titleText = v.findViewById(R.id.txt_quit);
        messageText = v.findViewById(R.id.txt_description);
        titleText.setText(title);
        messageText.setText(message);

        okButton = v.findViewById(R.id.btn_ok);
        cancelButton = v.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ClickListener(this, 4));
        okButton.setOnClickListener(new DialogButtonListener(this, 8));
        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);

        // Back is consumed after dismissing; other keys return false and keep default handling.
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss();
                return true;
            }
            return false;
        });

        // Focus starts on cancel, so confirming needs a move to OK first.
        cancelButton.requestFocus();

        return v;
    }

    /**
     * Fills the plain fields that onCreateView reads; nothing is put in the fragment's arguments
     * bundle.
     */
    public static ExitFragment newInstance(String title, String message, String confirmText, String cancelText) {
        ExitFragment fragment = new ExitFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.okLabel = confirmText;
        fragment.cancelLabel = cancelText;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Declares confirm and cancel callbacks; nothing in this class calls them directly.
     */
    public interface ExitListener {
        void onConfirm();
        void onCancel();
    }
}
