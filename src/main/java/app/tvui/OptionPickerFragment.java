/*
 * A reusable single-choice dialog without a title: a list of strings under a header the caller
 * supplies, with localized OK and Cancel buttons. The caller sets options, header, selectedIndex
 * and context before showing it. The adapter gets the strings, the starting index and a selection
 * handler bound to this fragment. The list then scrolls to that row and takes focus. Both buttons
 * forward clicks to listener objects that receive this fragment.
 */
package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import app.listeners.DialogButtonListener;
import app.listeners.ClickListener;
import app.ui.list.OptionAdapter;

import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

public class OptionPickerFragment extends DialogFragment {

    /**
     * Set before onCreateView runs; passed to the adapter as is.
     */
    public List<String> options;
    public Context context;
    public static final int DEFAULT_INDEX = 0;
    public int selectedIndex = DEFAULT_INDEX;
    public OnItemSelectedListener listener;
    /**
     * Shown as the dialog title exactly as given; unlike the button labels, it does not come from
     * the word set.
     */
    public String header;
    public WordModels words = new WordModels();
    public RecyclerView optionList;
    public OptionAdapter adapter;
    public Button okButton;
    public Button cancelButton;
    public TextView headerView;

    public interface OnItemSelectedListener {
        void onPositionSelected(int position);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_player, container, false);
        // Reads the word set through the caller-set context field, which must be non-null here.
        words = AppConfig.getWordModels(context);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        headerView = view.findViewById(R.id.txt_header);
        optionList = view.findViewById(R.id.recyclerGroups);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        headerView.setText(header);
        adapter = new OptionAdapter(options, selectedIndex, new SubtitleColorSelectionHandler(this, 0));
        optionList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        optionList.setAdapter(adapter);
        // Animates the scroll to the starting row instead of jumping to it.
        optionList.smoothScrollToPosition(selectedIndex);
        optionList.requestFocus();

        // OK and Cancel use different listener classes, each built around this fragment.
        okButton.setOnClickListener(new ClickListener(this, 5));
        cancelButton.setOnClickListener(new DialogButtonListener(this, 9));

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
