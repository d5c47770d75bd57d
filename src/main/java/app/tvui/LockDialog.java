/*
 * PIN entry dialog. newInstance stores the expected password. onCreateView inflates the layout,
 * fills in the localized title and button text, wires OK to a ClickListener of kind 6 and Cancel
 * to dismiss, and focuses the input. PinCallback declares the three outcomes a listener can be
 * told of: verified, incorrect and prompt.
 */
package app.tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.listeners.ClickListener;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

public class LockDialog extends DialogFragment {
    /**
     * The expected PIN, set through newInstance; it defaults to an empty string.
     */
    public String password = "";
    public PinCallback listener;
    public EditText passwordInput;
    public Button okButton, cancelButton;

    public interface PinCallback {
        void onPinVerified();

        void onPinIncorrect();

        void onPinPrompt();
    }

    public static LockDialog newInstance(String password) {
        LockDialog dialog = new LockDialog();
        dialog.password = password;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        WordModels words = AppConfig.getWordModels(requireContext());
        ((TextView) view.findViewById(R.id.txt_title)).setText(words.getPut_pin_code());
        passwordInput = view.findViewById(R.id.et_password);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        // OK handling lives in ClickListener with kind 6, which is given this dialog.
        okButton.setOnClickListener(new ClickListener(this, 6));
        cancelButton.setOnClickListener(v -> dismiss());
        // Focusing the input lets a remote or keyboard type straight into it.
        passwordInput.requestFocus();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
