package app.tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.l_2;

import app.listeners.BackClickListener;
import com.fenvozo.livestore.app.listeners.CancelClickListener;
import com.wolfteuve.R;

public class ExitFragment extends l_2 {
    public String title, message, okLabel, cancelLabel;
    public ExitListener listener;
    public TextView titleText, messageText;
    public Button okButton, cancelButton;
    public static final int DEFAULT_EXIT_FLAG = 0;

    @Nullable
    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exit, container, false);

        titleText = v.findViewById(R.id.txt_quit);
        messageText = v.findViewById(R.id.txt_description);
        titleText.setText(title);
        messageText.setText(message);

        okButton = v.findViewById(R.id.btn_ok);
        cancelButton = v.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this, 4));
        okButton.setOnClickListener(new BackClickListener(this, 8));
        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);

        m0.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == 4) {
                this.c0(false, false);
                return true;
            }
            return false;
        });

        cancelButton.requestFocus();

        return v;
    }

    public static ExitFragment newInstance(String title, String message, String confirmText, String cancelText) {
        ExitFragment fragment = new ExitFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.okLabel = confirmText;
        fragment.cancelLabel = cancelText;

        return fragment;
    }

    @Override
    public void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        this.f0();
    }

    public interface ExitListener {
        void onConfirm();
        void onCancel();
    }
}
