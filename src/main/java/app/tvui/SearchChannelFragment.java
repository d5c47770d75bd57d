/*
 * Dialog for picking channels by name for a GroupEditorFragment. Typing in the search field runs a
 * ChannelFilter, while select-all, clear and row taps edit selectedNames and the parallel
 * selectedFlags array. In selectedFlags, false means selected, which matches the flags the editor
 * rebuilds. Back or confirm copies the selection into the host's editor, saves it, refreshes the
 * editor's list and closes the dialog. host must be a ChannelSearchHost before any such click
 * arrives.
 */
package app.tvui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.MultiListener;
import app.ui.list.ChannelAdapter;
import com.fenvozo.livestore.app.storage.AppConfig;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class SearchChannelFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public ChannelAdapter adapter;
    public LinearLayout selectAllButton;
    public LinearLayout clearAllButton;
    public LinearLayout confirmButton;
    public EditText searchField;
    public LiveVerticalGridView channelGrid;
    public List<CategoryModel> categories;
    /**
     * The channels currently shown. Entries are cast to EPGChannel when read, and index i here
     * pairs with selectedFlags[i].
     */
    public AbstractList channels = new ArrayList<>();
    /**
     * Names picked so far. The list is separate from channels, so names chosen under an earlier
     * search stay picked.
     */
    public List<String> selectedNames = new ArrayList<>();
    public boolean[] selectedFlags;
    public TextView searchLabel;
    public TextView categoryLabel;
    public TextView clearLabel;
    public TextView confirmLabel;
    public int savedPosition;
    public WordModels words;
    /**
     * Only used to cancel pendingFilter before a new filter replaces it.
     */
    public Handler handler = new Handler();
    public Runnable pendingFilter;
    public boolean isM3u = false;
    public ImageButton backButton;
    public int columnCount = 2;
    public FilterHost host;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_search_channel, viewGroup, false);
        words = AppConfig.getWordModels(requireContext());
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        // getBoolean throws if "is_m3u" holds a value of another type, and the catch then falls
        // back to false.
        try {
            isM3u = sharedPreferences.getBoolean("is_m3u", false);
        } catch (Exception unused) {
            isM3u = false;
        }
        selectAllButton = (LinearLayout) view.findViewById(R.id.ly_all);
        clearAllButton = (LinearLayout) view.findViewById(R.id.ly_clear);
        confirmButton = (LinearLayout) view.findViewById(R.id.ly_complete);
        backButton = (ImageButton) view.findViewById(R.id.btn_back);
        selectAllButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchField = (EditText) view.findViewById(R.id.et_search);
        channelGrid = (LiveVerticalGridView) view.findViewById(R.id.channel_list);
        searchLabel = (TextView) view.findViewById(R.id.txt_add);
        categoryLabel = (TextView) view.findViewById(R.id.txt_category);
        clearLabel = (TextView) view.findViewById(R.id.str_clear);
        confirmLabel = (TextView) view.findViewById(R.id.str_complete);
        searchLabel.setText(words.getSearch());
        categoryLabel.setText(words.getSelect_all());
        clearLabel.setText(words.getClear_all());
        confirmLabel.setText(words.getStr_confirm());
        // DEFAULT_VALUE is 0, so the flags start empty and the adapter starts with an empty list,
        // leaving the grid with no rows at first.
        selectedFlags = new boolean[DEFAULT_VALUE];
        // MultiListener with kind 14 receives row events from the adapter.
        adapter = new ChannelAdapter(requireContext(), new ArrayList<>(), selectedFlags, new MultiListener(this, 14));
        channelGrid.setAdapter(adapter);
        // On TV the grid shows one column from row 0 and keeps focus across relayouts, and the
        // one-element array lets the focus listener hold the last selected view between calls.
        // Other devices use a plain vertical linear layout.
        if (AppConfig.isTv(requireContext())) {
            channelGrid.setSelectedPosition(DEFAULT_VALUE);
            channelGrid.setNumColumns(1);
            channelGrid.setPreserveFocusAfterLayout(true);
            View[] selectedView = new View[1];
            channelGrid.setOnChildViewHolderSelectedListener(new SearchChannelFocusListener(selectedView));
        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public final void afterTextChanged(Editable editable) {
                // Cancels any filter still queued on the handler before pendingFilter is replaced
                // with one for the current text.
                handler.removeCallbacks(pendingFilter);
                pendingFilter = new ChannelFilter(SearchChannelFragment.this);
                // the filter runs right away, not posted
                pendingFilter.run();
            }
        });
        searchField.requestFocus();
        // FragmentKeyListener with kind 1 handles key presses on the dialog window.
        requireDialog().setOnKeyListener(new FragmentKeyListener(this, 1));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back || id == R.id.ly_complete) {
            // Assigns the same list object, so the editor and this dialog now share one list of
            // names.
            tvui.GroupEditorFragment selection = ((ChannelSearchHost) host).fragment;
            selection.selectedNames = selectedNames;
            // The label shows the count over 300; for example, 12 names give "12/300".
            selection.countLabel.setText(selection.selectedNames.size() + "/300");
            selection.store.saveSelection(selection.selectedNames);
            selection.listener.updateChannelList(selection.selectedNames);
            // a channel's flag is false when its name is selected
            selection.flags = new boolean[selection.channels.size()];
            for (int i = 0; i < selection.channels.size(); i++) {
                selection.flags[i] = !selection.selectedNames.contains(selection.channels.get(i).getName());
            }
            selection.adapter.setData(selection.channels, selection.flags);
            dismiss();
        } else if (id == R.id.ly_clear) {
            // Clear affects only the channels in the current filtered list: each flag is set to
            // true and its name removed, and names chosen under earlier searches stay. The loop
            // indexes selectedFlags by channel position, so the array must be at least
            // channels.size() long.
            if (channels.size() > 0) {
                for (int i = 0; i < channels.size(); i++) {
                    selectedFlags[i] = true;
                    selectedNames.remove(((EPGChannel) channels.get(i)).getName());
                }
                adapter.setData(channels, selectedFlags);
            }
        } else if (id == R.id.ly_all && channels.size() > 0) {
            // Select-all marks every visible channel selected (flag false) and appends each name
            // only if it is missing, so repeated presses add no duplicates.
            for (int i = 0; i < channels.size(); i++) {
                selectedFlags[i] = false;
                if (!selectedNames.contains(((EPGChannel) channels.get(i)).getName())) {
                    selectedNames.add(((EPGChannel) channels.get(i)).getName());
                }
            }
            adapter.setData(channels, selectedFlags);
        }
    }

    /**
     * Marker type with no members; onClick casts it to ChannelSearchHost to reach the editor.
     */
    public interface FilterHost {
    }
}
