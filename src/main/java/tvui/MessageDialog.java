/*
 * A title-less confirm dialog showing a title, a message and two labelled buttons. newInstance
 * fills the public fields, onCreateView binds them, and both buttons share one click handler. OK
 * closes the dialog and then calls listener.onConfirm if a listener is set. Cancel only closes it.
 */
package tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.wolfteuve.R;

public class MessageDialog extends DialogFragment implements View.OnClickListener {
    public String title, message, okLabel, cancelLabel;
    public Listener listener;

    public interface Listener {
        void onConfirm();
    }

    /**
     * Values live only in plain fields, so they must be set through this factory or directly
     * before the view is created.
     */
    public static MessageDialog newInstance(String title, String message, String okLabel, String cancelLabel) {
        MessageDialog dialog = new MessageDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.okLabel = okLabel;
        dialog.cancelLabel = cancelLabel;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        ((TextView) view.findViewById(R.id.txt_description)).setText(message);
        Button okButton = view.findViewById(R.id.btn_ok);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Focus starts on cancel, so the button picked first by default is the one that confirms
        // nothing.
        cancelButton.requestFocus();
        return view;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes for either button. onConfirm runs only for btn_ok with a non-null
        // listener, so without a listener OK acts like cancel.
        dismiss();
        if (view.getId() == R.id.btn_ok && listener != null) listener.onConfirm();
    }
}
