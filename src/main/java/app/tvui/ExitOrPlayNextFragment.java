/*
 * Asks whether to exit or play the next item, in a no-title dialog built from the title,
 * description and button mode given to newInstance. Those values are kept in public fields and
 * applied in onCreateView, where Exit is wired to ActionClickListener and Play Next to
 * DialogButtonListener, each given this fragment and a numeric code. The listener field holds the
 * ExitListener callback.
 */
package app.tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.ActionClickListener;
import app.listeners.DialogButtonListener;

import com.wolfteuve.R;

public class ExitOrPlayNextFragment extends androidx.fragment.app.DialogFragment {

    public TextView titleText, descriptionText;
    public Button okButton, cancelButton;
    public String title, description;
    public boolean singleButton = false;


    public ExitListener listener;

    public interface ExitListener {
        void onExit();

        void onPlayNext();
    }

    /**
     * Values are stored in plain fields, not in an arguments Bundle, so they exist only on the
     * instance built here.
     */
    public static ExitOrPlayNextFragment newInstance(String title, String description, boolean singleButton) {
        ExitOrPlayNextFragment fragment = new ExitOrPlayNextFragment();
        fragment.title = title;
        fragment.description = description;
        fragment.singleButton = singleButton;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, viewGroup, false);

        titleText = (TextView) view.findViewById(R.id.txt_quit);
        descriptionText = (TextView) view.findViewById(R.id.txt_description);

        titleText.setText(title);
        descriptionText.setText(description);

        okButton = (Button) view.findViewById(R.id.btn_ok);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        // The button labels are fixed English text, unlike the localized strings the other dialogs
        // use.
        okButton.setText("Exit");
        cancelButton.setText("Play Next");
        titleText.setAllCaps(true);

        // In single-button mode Play Next is removed from the layout (GONE) and Exit gets focus.
        // Otherwise Play Next gets initial focus and is the default choice on a remote.
        if (singleButton) {
            cancelButton.setVisibility(View.GONE);
            okButton.requestFocus();
        } else {
            cancelButton.requestFocus();
        }

        cancelButton.setOnClickListener(new DialogButtonListener(this, 13));

        okButton.setOnClickListener(new ActionClickListener(this, 11));

        return view;
    }
}
