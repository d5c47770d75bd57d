/*
 * Simple info dialog with a title, a message and one OK button. The public fields title, message
 * and okLabel must be set before the view is created, because onCreateView copies them only once.
 * Pressing OK calls callback when one is set and otherwise dismisses the dialog.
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

public class DismissFragment extends DialogFragment {
    public String title, message, okLabel;
    public Callback callback;

    public interface Callback {
        void onDismissed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's own title bar, leaving txt_title as the only
        // heading.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        ((TextView) view.findViewById(R.id.txt_description)).setText(message);
        Button okButton = view.findViewById(R.id.btn_ok);
        okButton.setText(okLabel);
        okButton.setOnClickListener(v -> {
            // With a callback set, closing is left to it, and the dialog stays open unless the
            // callback dismisses it.
            if (callback != null) callback.onDismissed();
            else dismiss();
        });
        // Focus lands on OK when the view is created, so a D-pad center press confirms without any
        // navigation.
        okButton.requestFocus();
        return view;
    }
}
