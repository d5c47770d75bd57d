/*
 * An end-of-playback dialog with a title, a description and up to two buttons. btn_ok is labelled
 * Exit and calls onExit, and btn_cancel is labelled Play Next and calls onNext, each after closing
 * the dialog. With singleButton set, Play Next is hidden and focus starts on Exit; otherwise focus
 * starts on Play Next.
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

public class PlaybackCompleteFragment extends DialogFragment {
    public interface PlaybackCompleteListener {
        void onExit();

        void onNext();
    }

    public PlaybackCompleteListener listener;
    public String title, description;
    public boolean singleButton;

    public static PlaybackCompleteFragment newInstance(String title, String description, boolean singleButton) {
        PlaybackCompleteFragment fragment = new PlaybackCompleteFragment();
        fragment.title = title;
        fragment.description = description;
        fragment.singleButton = singleButton;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);
        ((TextView) view.findViewById(R.id.txt_quit)).setText(title);
        ((TextView) view.findViewById(R.id.txt_description)).setText(description);
        Button okButton = view.findViewById(R.id.btn_ok);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        // The labels are fixed English strings, and the layout's ok button means Exit here while
        // its cancel button means Play Next.
        okButton.setText("Exit");
        cancelButton.setText("Play Next");
        okButton.setOnClickListener(v -> {
            dismiss();
            // listener is used without a null check, so it must be set before either button can be
            // pressed.
            listener.onExit();
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onNext();
        });
        if (singleButton) cancelButton.setVisibility(View.GONE);
        (singleButton ? okButton : cancelButton).requestFocus();
        return view;
    }
}
