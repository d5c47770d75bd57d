/*
 * A dialog with a title, a message, a next button and an exit button. newInstance stores title,
 * message and hasNext. onCreateView hides the next button when hasNext is false and focuses the
 * default button. Any click closes the dialog and, if a listener is set, calls onNext for the next
 * button and onExit for any other view.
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

public class NextEpisodeFragment extends DialogFragment implements View.OnClickListener {
    public String title, message;
    public boolean hasNext;
    public NextEpisodeListener listener;
    public Button nextButton, exitButton;

    public static NextEpisodeFragment newInstance(String title, String message, boolean hasNext) {
        NextEpisodeFragment fragment = new NextEpisodeFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.hasNext = hasNext;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_next_episode, container, false);
        ((TextView) v.findViewById(R.id.txt_quit)).setText(title);
        ((TextView) v.findViewById(R.id.txt_description)).setText(message);
        nextButton = v.findViewById(R.id.btn_ok);
        exitButton = v.findViewById(R.id.btn_cancel);
        nextButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // GONE removes the next button from the layout entirely. Focus then goes to next when it
        // exists, or to exit when it is hidden.
        nextButton.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        (hasNext ? nextButton : exitButton).requestFocus();
        return v;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) return;
        // Compared by reference to the stored button, so every other clicked view, including
        // exitButton, leads to onExit.
        if (view == nextButton) {
            listener.onNext();
        } else {
            listener.onExit();
        }
    }

    public interface NextEpisodeListener {
        void onExit();
        void onNext();
    }
}
