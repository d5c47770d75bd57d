/*
 * A single-choice list dialog whose picks are not applied at once. Tapping an item records it in
 * selectedOption and opens a MessageDialog to confirm it. That dialog uses this dialog's title and
 * labels, shows the picked option's text as its message, and has a MultiListener built from this
 * dialog as its listener. applyOption closes this dialog and reports the option to listener when
 * one is set.
 */
package tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MultiListener;

public class OptionDialog extends DialogFragment {
    public String title, okLabel, cancelLabel;
    public List<String> options = new ArrayList<>();
    public int selectedOption;
    public Listener listener;

    public interface Listener {
        void onOptionApplied(int option);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        ListView list = view.findViewById(R.id.list_options);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, options));
        // selectedOption is used as a list position, so it must fall within options for a row to
        // start checked.
        list.setItemChecked(selectedOption, true);
        list.setOnItemClickListener((parent, item, position, id) -> confirm(position));
        list.requestFocus();
        return view;
    }

    public void confirm(int option) {
        selectedOption = option;
        // The confirm dialog's message is the text of the picked option, e.g. picking index 1 of
        // [Low, High] shows "High".
        MessageDialog dialog = MessageDialog.newInstance(title, options.get(option), okLabel, cancelLabel);
        dialog.listener = new MultiListener(this, 6);
        // Shown on the parent manager, so the confirm dialog is a sibling of this one rather than
        // its child.
        dialog.show(getParentFragmentManager(), "fragment_option_confirm");
    }

    public void applyOption(int option) {
        // This dialog closes before the listener hears of the choice.
        dismiss();
        if (listener != null) listener.onOptionApplied(option);
    }
}
