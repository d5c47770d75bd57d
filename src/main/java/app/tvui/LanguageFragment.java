/*
 * A dialog without a title for choosing a language from a list, with localized OK and Cancel
 * buttons and a localized header. Before showing it, the caller sets languages, selectedIndex and
 * context; the localized strings are read through that context field. The adapter receives the
 * starting index and a selection handler bound to this fragment. The list scrolls to that row and
 * takes focus. OK, Cancel and dialog key events all go to listener objects that receive this
 * fragment, and OnLanguageSelectedListener declares the callback that carries a chosen position.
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
import app.listeners.ActionClickListener;
import app.ui.list.LanguageAdapter;

import com.fenvozo.livestore.models.LanguageModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

public class LanguageFragment extends DialogFragment {

    public List<LanguageModel> languages;
    /**
     * Set by the caller; onCreateView reads the word set through this field rather than through
     * requireContext(), so it must not be null.
     */
    public Context context;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Used twice: as the adapter's starting selection and as the row the list jumps to.
     */
    public int selectedIndex = DEFAULT_INDEX;
    public OnLanguageSelectedListener listener;
    /**
     * Holds a fresh WordModels until onCreateView replaces it with the localized set.
     */
    public WordModels words = new WordModels();
    public RecyclerView listView;
    public LanguageAdapter adapter;
    public Button okButton;
    public Button cancelButton;
    public TextView headerView;

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int position);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        words = AppConfig.getWordModels(context);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        headerView = view.findViewById(R.id.txt_header);
        listView = view.findViewById(R.id.recyclerGroups);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        headerView.setText(words.getChange_language());
        adapter = new LanguageAdapter(languages, selectedIndex, new ResolutionSelectionHandler(this, 1));
        listView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // The list's size does not change while the dialog is open, so RecyclerView can skip
        // re-measuring itself on adapter updates.
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        // Jumps without animation so the selected row is visible before focus is requested.
        listView.scrollToPosition(selectedIndex);
        listView.requestFocus();
        okButton.setOnClickListener(new DialogButtonListener(this, 10));
        cancelButton.setOnClickListener(new ActionClickListener(this, 8));
        // requireDialog() succeeds here because DialogFragment builds its dialog before
        // onCreateView; key presses on the open dialog go to this listener.
        requireDialog().setOnKeyListener(new FragmentKeyListener(this, 0));
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
